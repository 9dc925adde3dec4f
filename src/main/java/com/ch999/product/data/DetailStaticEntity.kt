package com.ch999.product.data

/**
 * 商品详情静态数据
 */
class DetailStaticEntity
