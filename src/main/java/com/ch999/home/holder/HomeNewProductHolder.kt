/*
 * Item clicks reach TabCallback.onTabClick with the floor last bound, through the method reference
 * passed to BaseFloorStyleHolder.
 */
package com.ch999.home.holder

import android.view.ViewGroup
import com.ch999.home.holder.base.BaseFloorStyleHolder
import com.ch999.home.model.bean.HomeStyleBean

/**
 * 新品楼层
 */
class HomeNewProductHolder(parent: ViewGroup, callback: TabCallback) : BaseFloorStyleHolder(parent, callback::onTabClick) {

    /**
     * 新品标签点击
     */
    fun interface TabCallback {
        fun onTabClick(item: HomeStyleBean)
    }
}
