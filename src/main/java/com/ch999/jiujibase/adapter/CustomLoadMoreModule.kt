package com.ch999.jiujibase.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * 列表的加载更多模块
 */
class CustomLoadMoreModule(adapter: BaseQuickAdapter<*, *>) : BaseLoadMoreModule(adapter)
