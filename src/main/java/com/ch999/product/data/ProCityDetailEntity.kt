package com.ch999.product.data

/**
 * 商品在所选城市的详情
 */
class ProCityDetailEntity {

    /**
     * 猜你喜欢
     */
    class GuessYouLike
}
