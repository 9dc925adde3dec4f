/*
 * A floor holder whose clicks reach BargainCallback.onBargainClick with the bound HomeStyleBean,
 * through the method reference given to the base class.
 */
package com.ch999.home.holder

import android.view.ViewGroup
import com.ch999.home.holder.base.BaseFloorStyleHolder
import com.ch999.home.model.bean.HomeStyleBean

/**
 * 砍价楼层
 */
class HomeBargainListHolder(parent: ViewGroup, callback: BargainCallback) : BaseFloorStyleHolder(parent, callback::onBargainClick) {

    /**
     * 砍价点击
     */
    fun interface BargainCallback {
        fun onBargainClick(item: HomeStyleBean)
    }
}
