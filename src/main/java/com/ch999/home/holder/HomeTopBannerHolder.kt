/*
 * Hands the bound floor to FlipCallback.onFlip whenever the item view is clicked; otherwise a
 * plain floor.
 */
package com.ch999.home.holder

import android.view.ViewGroup
import com.ch999.home.holder.base.BaseFloorStyleHolder
import com.ch999.home.model.bean.HomeStyleBean

/**
 * 顶部轮播
 */
class HomeTopBannerHolder(parent: ViewGroup, callback: FlipCallback) : BaseFloorStyleHolder(parent, callback::onFlip) {

    /**
     * 轮播翻页
     */
    fun interface FlipCallback {
        fun onFlip(item: HomeStyleBean)
    }
}
