/*
 * Clicking the item view passes the floor bound last to TradeInCallback.onTradeInClick, via the
 * method reference given to the base.
 */
package com.ch999.home.holder

import android.view.ViewGroup
import com.ch999.home.holder.base.BaseFloorStyleHolder
import com.ch999.home.model.bean.HomeStyleBean

/**
 * 以旧换新楼层
 */
class HomeRecycleTradeInHolder(parent: ViewGroup, callback: TradeInCallback) : BaseFloorStyleHolder(parent, callback::onTradeInClick) {

    /**
     * 以旧换新点击
     */
    fun interface TradeInCallback {
        fun onTradeInClick(item: HomeStyleBean)
    }
}
