/*
 * Posts an image URL to the product image-search endpoint on the configured host and passes the
 * response to the caller's callback.
 */
package com.ch999.product.model

import android.content.Context
import com.ch999.jiujibase.util.ProductResultCallback
import com.ch999.product.data.ProducListSearchEntity
import com.scorpio.baselib.http.HttpClient
import config.ApiHost

/**
 * Description : 以图搜商品
 */
class ImageSearchHelper {

    /**
     * 以图搜商品
     */
    fun searchByImage(
        context: Context,
        imgUrl: String,
        resultCallback: ProductResultCallback<ProducListSearchEntity.ProductBean>,
    ) {
        // The request is tagged with the given context.
        HttpClient().newRequest().url(ApiHost.getHost() + "/web/api/products/imageSearch/v1")
            .param("image", imgUrl)
            .tag(context).build().execute(resultCallback)
    }
}
