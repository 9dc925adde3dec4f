/*
 * Clicks go to QiangGouCallback.onGrabClick with the bound floor; reset blanks the text through
 * BaseHolder.clear and leaves the click listener in place.
 */
package com.ch999.home.holder

import android.view.ViewGroup
import com.ch999.home.holder.base.BaseFloorStyleHolder
import com.ch999.home.model.bean.HomeStyleBean

/**
 * 秒杀楼层
 */
class HomeQiangGouHolder(parent: ViewGroup, callback: QiangGouCallback) : BaseFloorStyleHolder(parent, callback::onGrabClick) {

    /**
     * 秒杀商品点击
     */
    fun interface QiangGouCallback {
        fun onGrabClick(item: HomeStyleBean)
    }

    /**
     * 整页重新加载时清空
     */
    fun reset() = clear()
}
