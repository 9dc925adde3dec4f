/*
 * Each click on the item view calls PintuanCallback.onPintuanClick with the bound floor; otherwise
 * it behaves as a plain floor.
 */
package com.ch999.home.holder

import android.view.ViewGroup
import com.ch999.home.holder.base.BaseFloorStyleHolder
import com.ch999.home.model.bean.HomeStyleBean

/**
 * 拼团楼层
 */
class HomePintuanHolder(parent: ViewGroup, callback: PintuanCallback) : BaseFloorStyleHolder(parent, callback::onPintuanClick) {

    /**
     * 拼团点击
     */
    fun interface PintuanCallback {
        fun onPintuanClick(item: HomeStyleBean)
    }
}
