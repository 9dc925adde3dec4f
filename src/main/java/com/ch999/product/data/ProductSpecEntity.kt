package com.ch999.product.data

/**
 * 商品规格参数
 */
class ProductSpecEntity
