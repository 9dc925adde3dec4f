package com.ch999.product.data

/**
 * 商品直播地址
 */
class ProductLiveAddress
