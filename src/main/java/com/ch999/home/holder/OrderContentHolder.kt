/*
 * Clicking the floor passes the bound HomeStyleBean to CloseCallback.onClose; the holder itself
 * removes nothing from the list.
 */
package com.ch999.home.holder

import android.view.ViewGroup
import com.ch999.home.holder.base.BaseFloorStyleHolder
import com.ch999.home.model.bean.HomeStyleBean

/**
 * 订单动态楼层
 */
class OrderContentHolder(parent: ViewGroup, callback: CloseCallback) : BaseFloorStyleHolder(parent, callback::onClose) {

    /**
     * 关闭楼层
     */
    fun interface CloseCallback {
        fun onClose(item: HomeStyleBean)
    }
}
