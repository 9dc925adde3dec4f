/*
 * Maps a floor's view type to the holder that shows it, handing each special holder the one
 * callback its clicks go to. Types 1, 2, 5, 6, 8, 14, 24, 28 and 999 get their own holder classes;
 * any other number falls back to a plain BaseFloorStyleHolder with no click handler.
 */
package com.ch999.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.ch999.home.adapter.viewHolder.NewEditionProcutViewHolder
import com.ch999.home.adapter.viewHolder.NewsModuleViewHolder
import com.ch999.home.holder.HomeBargainListHolder
import com.ch999.home.holder.HomeNewProductHolder
import com.ch999.home.holder.HomePintuanHolder
import com.ch999.home.holder.HomeQiangGouHolder
import com.ch999.home.holder.HomeRecycleTradeInHolder
import com.ch999.home.holder.HomeTopBannerHolder
import com.ch999.home.holder.OrderContentHolder
import com.ch999.home.holder.base.BaseFloorStyleHolder
import com.ch999.home.holder.base.BaseHolder
import com.ch999.home.model.bean.HeadNewTabBean

/**
 * 按楼层样式创建 holder，未列出的样式用普通楼层
 */
class HolderFactory(
    private val newProTabCallBack: HomeNewProductHolder.TabCallback,
    private val tradeInCallBack: HomeRecycleTradeInHolder.TradeInCallback,
    private val closeCallback: OrderContentHolder.CloseCallback,
    private val bargainCallback: HomeBargainListHolder.BargainCallback,
    private val pintuanCallback: HomePintuanHolder.PintuanCallback,
    private val qiangGouCallback: HomeQiangGouHolder.QiangGouCallback,
    private val bannerFlipCallBack: HomeTopBannerHolder.FlipCallback,
    private val onNewsTabChange: (HeadNewTabBean) -> Unit,
    private val context: Context,
) {

    /**
     * The number matched is the item type, which for HomeStyleBean is its style: style 14 yields
     * an OrderContentHolder wired to closeCallback, while style 77 yields a BaseFloorStyleHolder.
     */
    fun createHolder(viewType: Int, parent: ViewGroup): BaseHolder = when (viewType) {
        1 -> HomeTopBannerHolder(parent, bannerFlipCallBack)
        // This holder takes a plain function, not an interface, and forwards a click only when the
        // floor's object is a HeadNewTabBean.
        2 -> NewsModuleViewHolder(parent, onNewsTabChange)
        5 -> HomeQiangGouHolder(parent, qiangGouCallback)
        6 -> HomePintuanHolder(parent, pintuanCallback)
        8 -> HomeNewProductHolder(parent, newProTabCallBack)
        14 -> OrderContentHolder(parent, closeCallback)
        24 -> HomeBargainListHolder(parent, bargainCallback)
        28 -> HomeRecycleTradeInHolder(parent, tradeInCallBack)
        // Like the news holder, this one extends BaseHolder directly, so it has no setScreenWidth
        // and no click callback.
        999 -> NewEditionProcutViewHolder(parent)
        else -> BaseFloorStyleHolder(parent)
    }
}
