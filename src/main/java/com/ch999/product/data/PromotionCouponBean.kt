package com.ch999.product.data

/**
 * 促销优惠券
 */
class PromotionCouponBean
