package com.ch999.home.model.bean

/**
 * 秒杀商品：[appointRemind] 是否已设提醒，[statusName] 为按钮文字
 */
data class QiangGouProductBean(var id: String? = null, var appointRemind: Boolean = false, var statusName: String = "")
