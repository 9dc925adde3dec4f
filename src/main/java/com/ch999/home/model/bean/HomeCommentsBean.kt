package com.ch999.home.model.bean

/**
 * 评论楼层数据
 */
data class HomeCommentsBean(var comments: List<String>? = null)
