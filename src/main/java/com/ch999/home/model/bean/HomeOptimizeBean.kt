package com.ch999.home.model.bean

/**
 * 优品楼层数据
 */
data class HomeOptimizeBean(var myBgList: List<CommonProductBean>? = null, var product: List<CommonProductBean>? = null)
