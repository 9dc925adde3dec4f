/*
 * A list floor whose itemType simply returns style, so changing style after the list is shown
 * changes which holder it gets.
 */
package com.ch999.home.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 首页楼层，[style] 即列表的 item 类型
 */
class HomeStyleBean(
    var style: Int = 0,
    var `object`: Any? = null,
    var id: String? = null,
    var type: Int = 0,
    var floorStyleId: String = "",
) : MultiItemEntity {
    override val itemType: Int
        get() = style
}
