package com.ch999.home.model.bean

/**
 * 机型维修：[fault] 为常见故障
 */
data class HomeMyModelRepairBean(var myBgList: List<CommonProductBean>? = null, var fault: List<String>? = null)
