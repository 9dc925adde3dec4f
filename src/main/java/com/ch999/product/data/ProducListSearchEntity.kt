package com.ch999.product.data

/**
 * 商品搜索结果
 */
class ProducListSearchEntity {

    /**
     * 搜到的商品
     */
    data class ProductBean(var ppid: String = "", var name: String = "", var price: String = "")
}
