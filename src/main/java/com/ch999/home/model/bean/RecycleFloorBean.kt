package com.ch999.home.model.bean

/**
 * 回收楼层数据
 */
class RecycleFloorBean {

    /**
     * 以旧换新
     */
    data class RecycleVOBean(var title: String? = null, var products: List<CommonProductBean>? = null) {
        /**
         * 更新后楼层显示的数据：新数据缺的部分沿用 [old] 的
         */
        fun getBean(old: RecycleVOBean?) = copy(title = title ?: old?.title, products = products ?: old?.products)
    }

    /**
     * 回收排行
     */
    data class RankVOBean(var title: String? = null, var products: List<CommonProductBean>? = null) {
        /**
         * 同 [RecycleVOBean.getBean]
         */
        fun getBean(old: RankVOBean?) = copy(title = title ?: old?.title, products = products ?: old?.products)
    }
}
