/*
 * Every floor is drawn as a TextView built from the parent's context; bindData writes "style:
 * object" and, when a callback exists, sets a click listener bound to that item.
 */
package com.ch999.home.holder.base

import android.view.ViewGroup
import android.widget.TextView
import com.ch999.home.model.bean.HomeStyleBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 楼层 holder：视图是显示楼层数据的文字，点击交给 [onClick]
 */
open class BaseHolder(parent: ViewGroup, private val onClick: ((HomeStyleBean) -> Unit)? = null) :
    BaseViewHolder(TextView(parent.context)) {

    /**
     * 绑定楼层数据
     */
    open fun bindData(item: HomeStyleBean) {
        (itemView as TextView).text = "${item.style}: ${item.`object`}"
        // The listener is set anew on each bind, so a reused view reports the item bound last, not
        // the one it first showed.
        onClick?.let { click -> itemView.setOnClickListener { click(item) } }
    }

    /**
     * 清空显示的内容
     */
    fun clear() {
        (itemView as TextView).text = ""
    }
}
