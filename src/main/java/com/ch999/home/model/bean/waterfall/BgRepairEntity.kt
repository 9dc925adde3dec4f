package com.ch999.home.model.bean.waterfall

import com.ch999.home.model.bean.HomeMyModelRepairBean

/**
 * 瀑布流维修卡片：背景图、指示图与维修数据
 */
data class BgRepairEntity(
    var bgImgPath: String? = null,
    var indicationImgPath: String? = null,
    var repairBean: HomeMyModelRepairBean? = null,
)
