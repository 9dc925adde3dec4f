/*
 * Adds setScreenWidth, which sets the item view's minimum width in pixels so the floor is at least
 * that wide.
 */
package com.ch999.home.holder.base

import android.view.ViewGroup
import com.ch999.home.model.bean.HomeStyleBean

/**
 * 按屏幕宽度排版的楼层
 */
open class BaseFloorStyleHolder(parent: ViewGroup, onClick: ((HomeStyleBean) -> Unit)? = null) : BaseHolder(parent, onClick) {

    fun setScreenWidth(screenWidth: Int) {
        itemView.minimumWidth = screenWidth
    }
}
