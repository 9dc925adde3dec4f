package com.ch999.home.model.bean

/**
 * 我的机型
 */
data class HomeMyModeNewBean(
    var type: Int = 0,
    var productName: String? = null,
    var commonFloorBean: Any? = null,
    var isShowCouponFloor: Boolean = false,
)
