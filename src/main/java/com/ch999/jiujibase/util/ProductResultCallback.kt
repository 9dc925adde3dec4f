/*
 * Wraps the parent's type argument in List, so a subclass of ProductResultCallback<ProductBean>
 * gets data parsed as List<ProductBean>.
 */
package com.ch999.jiujibase.util

import android.content.Context
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 商品列表应答：data 为 [T] 的列表
 */
abstract class ProductResultCallback<T>(context: Context?) : JsonCallback<List<T>>(context) {

    override fun dataType(): Type = TypeToken.getParameterized(List::class.java, super.dataType()).type
}
