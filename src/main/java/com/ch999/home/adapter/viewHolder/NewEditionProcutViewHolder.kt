package com.ch999.home.adapter.viewHolder

import android.view.ViewGroup
import com.ch999.home.holder.base.BaseHolder

/**
 * 瀑布流商品，占一列
 */
class NewEditionProcutViewHolder(parent: ViewGroup) : BaseHolder(parent) {

    /**
     * 被回收时清空
     */
    fun onRecycled() = clear()
}
