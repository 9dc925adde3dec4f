package com.ch999.home.model.bean

/**
 * 商品
 */
class CommonProductBean(var ppid: String = "")
