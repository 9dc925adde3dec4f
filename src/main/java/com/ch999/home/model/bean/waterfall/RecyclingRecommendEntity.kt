package com.ch999.home.model.bean.waterfall

import com.ch999.home.model.bean.HomeMyModeNewBean
import com.ch999.home.model.bean.HomeOptimizeBean

/**
 * 瀑布流回收推荐：优品与我的机型
 */
data class RecyclingRecommendEntity(var optimize: HomeOptimizeBean? = null, var recyclingBean: HomeMyModeNewBean? = null)
