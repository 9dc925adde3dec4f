package com.ch999.product.data

/**
 * 商品详情中不缓存的数据
 */
class DetailNoCacheEntity {

    /**
     * 城市库存与预约提示
     */
    data class CityStockBean(
        var productLabelBookingMsg: String = "",
        var productBookingMsg: String = "",
        var skuBookingMsg: String = "",
    )
}
