package com.ch999.home.model.bean

/**
 * 资讯标签
 */
data class HeadNewTabBean(var title: String = "")
