package com.ch999.product.data

/**
 * 商品图文详情
 */
class ProductDetailDetailEntity
