package com.ch999.jiujibase.data

/**
 * 商品 SKU
 */
class ProductSkusBean
