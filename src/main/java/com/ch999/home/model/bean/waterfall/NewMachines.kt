package com.ch999.home.model.bean.waterfall

/**
 * 瀑布流新机
 */
class NewMachines {

    /**
     * 新机背景图
     */
    data class ContentBean(var imagePath: String? = null, var imagePath2: String? = null)
}
