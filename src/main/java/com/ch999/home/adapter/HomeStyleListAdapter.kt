/*
 * Keeps the home page's list of floors (HomeStyleBean items told apart by their style number) and
 * fills or refreshes each floor's `object` payload as later data arrives. A full refresh through
 * updateData(false) clears the stored extra-data map, the flash-sale holder and the product
 * boundary. applyExtraData then keeps the first map it gets and writes per-style values into the
 * matching floors, and removeStaleItems drops floors whose payload is empty or expired.
 * insertNewItems places waterfall items after the last style 46 floor, while refreshProducts keeps
 * a product tail starting at lastStart that later calls replace. Holders come from HolderFactory
 * and bind themselves in convert after receiving the stored screen width.
 */
package com.ch999.home.adapter

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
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
import com.ch999.home.model.bean.CommonProductBean
import com.ch999.home.model.bean.HeadNewTabBean
import com.ch999.home.model.bean.HomeCommentsBean
import com.ch999.home.model.bean.HomeMyModeNewBean
import com.ch999.home.model.bean.HomeMyModelRepairBean
import com.ch999.home.model.bean.HomeOptimizeBean
import com.ch999.home.model.bean.HomeStyleBean
import com.ch999.home.model.bean.QiangGouProductBean
import com.ch999.home.model.bean.RecycleFloorBean
import com.ch999.home.model.bean.waterfall.BgRepairEntity
import com.ch999.home.model.bean.waterfall.NewMachines
import com.ch999.home.model.bean.waterfall.RecyclingRecommendEntity
import com.ch999.jiujibase.adapter.CustomLoadMoreModule
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.PreferencesUtil

/**
 * Callbacks go only to HolderFactory, which hands them to the holders it builds; the adapter only
 * routes floors to holders and edits their payloads.
 */
class HomeStyleListAdapter(
    data: List<HomeStyleBean>?,
    mCallback: HomeQiangGouHolder.QiangGouCallback,
    mBargainCallback: HomeBargainListHolder.BargainCallback,
    mPintuanCallback: HomePintuanHolder.PintuanCallback,
    mTradeInCallBack: HomeRecycleTradeInHolder.TradeInCallback,
    mNewProTabCallBack: HomeNewProductHolder.TabCallback,
    mCloseCallback: OrderContentHolder.CloseCallback,
    mBannerFlipCallBack: HomeTopBannerHolder.FlipCallback,
    onNewsTabChange: (HeadNewTabBean) -> Unit,
) : BaseMultiItemQuickAdapter<HomeStyleBean, BaseViewHolder>(data as MutableList<HomeStyleBean>?), LoadMoreModule {
    /**
     * First extra-data map passed to applyExtraData since the last full refresh; the bind helpers
     * read from this map, not from later maps.
     */
    private var dataMap: HashMap<String, Any>? = null
    /**
     * Product id last passed to updateClickedProduct, re-applied after each refreshProducts call.
     */
    private var clickToBuyProductId: String = ""
    /**
     * Most recently created flash-sale holder, reset on a full refresh.
     */
    private var homeQiangGouHolder: HomeQiangGouHolder? = null
    private var lastScreenWidth: Int = 0
    /**
     * Item chosen through selectGrabProductId, later edited by updateAppointRemind.
     */
    private var clickGrabProduct: HomeStyleBean? = null
    /**
     * Index where the product tail added by refreshProducts begins; 0 means no tail has been added
     * since the last full refresh.
     */
    private var lastStart: Int = 0
    /**
     * Insertion point for waterfall items; -1 means no style 46 floor has been seen.
     */
    private var waterFallIndex = -1

    /**
     * Lazy, so `context` is read only when the first holder is created.
     */
    private val vhFactory by lazy {
        HolderFactory(
            mNewProTabCallBack,
            mTradeInCallBack,
            mCloseCallback,
            mBargainCallback,
            mPintuanCallback,
            mCallback,
            mBannerFlipCallBack,
            onNewsTabChange,
            context
        )
    }

    /**
     * 样式为 52 或 7 的楼层有两个及以上时，只保留第二个，并放到第一个的位置
     */
    private fun mergeDuplicateFloors() {
        val floors = data.filter { it.style == 52 || it.style == 7 }
        val second = floors.getOrNull(1)
        if (second != null) {
            // Taken before the removals, so the kept floor lands where the first one was; with
            // three or more such floors, only the second survives.
            val index = data.indexOf(floors.getOrNull(0))
            floors.forEach { remove(it) }
            addData(index, second)
        }
        // Load more is switched on only when at least one style 52 or 7 floor is present.
        if (floors.isNotEmpty()) {
            loadMoreModule.isEnableLoadMore = true
        }
    }

    /**
     * Does nothing until applyExtraData has stored a map; a missing key sets the payload to null.
     */
    private fun bindOrderContent(bean: HomeStyleBean) {
        dataMap?.apply {
            val orderContent = get("orderContent")
            bean.`object` = orderContent
        }
    }

    private fun bindRecyclingRecommend(bean: HomeStyleBean) {
        if (bean.style == 45 && dataMap != null) {
            val recyclingRecommend = RecyclingRecommendEntity()
            // The payload is either a list from the server or an entity built by an earlier call,
            // so both forms yield the same background list.
            val datas = if (bean.`object` is RecyclingRecommendEntity) {
                (bean.`object` as RecyclingRecommendEntity).optimize?.myBgList
            } else {
                bean.`object` as List<CommonProductBean>
            }
            // The optimize bean in the stored map is itself modified here, so every style 45 floor
            // shares it.
            recyclingRecommend.optimize = dataMap?.get("optimize") as? HomeOptimizeBean
            recyclingRecommend.optimize?.myBgList = datas
            val myModelNewList = dataMap?.get("myModelNew") as? List<*>
            val myModelNew = myModelNewList?.getOrNull(0)
            recyclingRecommend.recyclingBean = myModelNew as HomeMyModeNewBean?
            bean.`object` = recyclingRecommend
            // Only a full floor (products and a product name, more than three products) is redrawn
            // here; removeStaleItems decides separately whether the floor stays.
            if (recyclingRecommend.optimize?.product?.isNotEmpty() == true
                && recyclingRecommend.recyclingBean?.productName?.isNotEmpty() == true
                && recyclingRecommend.optimize?.product?.size!! > 3
            ) {
                notifyItemChanged(data.indexOf(bean))
            }
        }
    }

    /**
     * `data` is the list to prune, passed only by insertNewItems; it shadows the adapter's own
     * list.
     */
    private fun bindRepairEntity(bean: HomeStyleBean, data: MutableList<HomeStyleBean>? = null) {
        if (bean.style == 51 && dataMap != null) {
            val repairEntity = BgRepairEntity()
            val newMachineBG = bean.`object` as? NewMachines.ContentBean
            // A payload that is already a BgRepairEntity fails this cast, so it is replaced by an
            // empty entity with no fault and is then pruned.
            if (newMachineBG != null) {
                repairEntity.bgImgPath = newMachineBG.imagePath
                repairEntity.indicationImgPath = newMachineBG.imagePath2
                repairEntity.repairBean = dataMap?.get("repairFault") as HomeMyModelRepairBean?
            }
            bean.`object` = repairEntity
            // Pulling the insertion point back by one keeps the next waterfall item in the slot of
            // the one just removed.
            if (repairEntity.repairBean?.fault.isNullOrEmpty()) {
                waterFallIndex--
                data?.remove(bean)
            }
        }
    }

    fun updateData(append: Boolean, it: List<HomeStyleBean>?) {
        // Appends run bindRepairEntity first, so removeStaleItems sees style 51 floors already
        // wrapped; with no stored map, style 51 floors stay unwrapped and are removed.
        if(append){
            it?.forEach { homeStyleBean ->
                bindRepairEntity(homeStyleBean)
            }
            it?.apply {
                addData(this)
                removeStaleItems()
                notifyDataSetChanged()
            }
        }else{
            // Clearing the map lets the next applyExtraData store fresh data, and a zero lastStart
            // makes the next refreshProducts append rather than replace.
            dataMap = null
            homeQiangGouHolder?.reset()
            setList(it)
            mergeDuplicateFloors()
            lastStart = 0
        }
    }

    fun updateAppointRemind(remind : Boolean){
        // Acts only on the item stored by selectGrabProductId, and only if its payload is a
        // flash-sale product.
        clickGrabProduct?.let {
            (it.`object` as? QiangGouProductBean)?.let {
                it.appointRemind = remind
                it.statusName = if(remind) "取消提醒" else "提醒我"
                notifyItemChanged(data.indexOf(clickGrabProduct))
            }
        }

    }

    fun updateRecycleFloor(bean: RecycleFloorBean.RecycleVOBean) {
        for (item in data) {
            if (item.style == 28) {
                // getBean gets the floor's current payload; a payload of another type throws here,
                // and only the first style 28 floor is updated.
                item.`object` = bean.getBean(item.`object` as RecycleFloorBean.RecycleVOBean)
                break
            }
        }
        notifyDataSetChanged()
    }

    fun updateRankFloor(bean: RecycleFloorBean.RankVOBean) {

        for (item in data) {
            if (item.style == 27) {
                // Same as the recycle floor: the first style 27 floor only, and a payload of
                // another type throws.
                item.`object` = bean.getBean(item.`object` as RecycleFloorBean.RankVOBean)
                break
            }
        }
        notifyDataSetChanged()

    }

    fun insertNewItems(items: List<HomeStyleBean>) {
        // Existing items with the same id and type take the new payload, but the new items are
        // still inserted below as well.
        items.forEach { newItem ->
            data.forEach {
                if (newItem.id == it.id && newItem.type == it.type){
                    it.`object`= newItem.`object`
                }
            }
        }
        // New items go in from the last style 46 position onward. Example: waterFallIndex 5 and
        // three items gives positions 5, 6, 7. With no style 46 floor ever seen, they go in at the end
        // and the index is unset again afterwards, so the next call also appends.
        updateWaterfallIndex()
        val noWaterfall = waterFallIndex < 0
        if (noWaterfall) waterFallIndex = data.size
        items.forEachIndexed { index, bean ->
            // 防止Header下拉的时候items不足下标处的数据  数组越界
            if (waterFallIndex + index > data.size) {
                data.add(bean)
            } else {
                data.add(waterFallIndex + index, bean)
            }
            // May remove the item just added and shift waterFallIndex back, so the next one fills
            // its slot.
            bindRepairEntity(bean, data)
        }
        if (noWaterfall) waterFallIndex = -1
        notifyDataSetChanged()
        loadMoreModule.loadMoreComplete()
    }

    fun applyExtraData(hashMap: java.util.HashMap<String, Any>) {
        // Only the first map is stored, but the loop below reads the passed map; styles 14, 45 and
        // 51 go through the helpers and so use the stored map.
        dataMap?.run {
            //判断一下防止数据覆盖
        } ?: run {
            dataMap = hashMap
        }
        data.forEach {
            when (it.style) {
                // Products with a matching ppid are swapped in place: with current [A(1), B(2)]
                // and recommend [B'(2)], index 1 inserts B' at 1 and removes B, leaving [A, B'].
                3 -> {
                    // A missing or mistyped entry skips only this floor.
                    val recommendList = hashMap["recommend"] as? List<CommonProductBean> ?: return@forEach
                    val currentList = it.`object` as? MutableList<CommonProductBean> ?: return@forEach
                    for (index in currentList.indices) {
                        val currentModel = currentList.getOrNull(index)
                        for (refreshModel in recommendList) {
                            if (currentModel?.ppid == refreshModel.ppid) {
                                currentList.add(index, refreshModel)
                                currentList.remove(currentModel)
                            }
                        }
                    }
                    it.`object` = currentList

                }
                11001 -> {
                    val optimize = hashMap["optimize"] as? HomeOptimizeBean ?: return@forEach
                    // Plain cast: a non-optimize payload throws; the fresh bean takes over the old
                    // background list.
                    val currentList = it.`object` as HomeOptimizeBean
                    optimize.myBgList = currentList.myBgList
                    it.`object`= optimize
                }
                11000 -> {
                    val optimize = hashMap["optimize"] as? HomeOptimizeBean ?: return@forEach
                    // A missing product list becomes an empty list rather than null.
                    it.`object`= optimize.product ?: arrayListOf<CommonProductBean>()
                }
                16 -> {
                    it.`object` = hashMap["myModel"]

                }
                29, 34 -> {
                    // The map's list itself becomes the payload, so floors 29 and 34 share the
                    // same entries.
                    val myModeNews = hashMap["myModelNew"] as? List<HomeMyModeNewBean> ?: return@forEach
                    val currentList = it.`object` as? List<HomeMyModeNewBean> ?: return@forEach
                    for (index in myModeNews.indices) {
                        val currentModel = myModeNews.getOrNull(index)
                        // The floor-style check does not depend on index2, so a matching entry
                        // copies from the first current entry that has a common floor bean, then
                        // stops.
                        for (index2 in currentList.indices) {
                            if (currentList[index2].commonFloorBean != null) {
                                if (it.floorStyleId == "${currentModel?.type}") {
                                    currentModel?.apply {
                                        commonFloorBean = currentList.getOrNull(index2)?.commonFloorBean
                                    }
                                    currentModel?.apply {
                                        isShowCouponFloor = currentList.getOrNull(index2)?.isShowCouponFloor ?: false
                                    }
                                    break
                                }
                            }

                        }
                    }
                    it.`object` = myModeNews
                }
                10 -> {
                    it.`object` = hashMap["guess"]
                }
                14 -> {
                    bindOrderContent(it)
                }
                24 -> {
                    it.`object` = hashMap["myBargainModel"]
                }
                37, 38 -> {
                    // Plain cast on a mistyped entry throws; a missing entry leaves the floor with
                    // a null payload.
                    val repairFault = hashMap["repairFault"] as HomeMyModelRepairBean?
                    val objectData = it.`object` as HomeMyModelRepairBean?
                    repairFault?.myBgList = objectData?.myBgList
                    it.`object` = repairFault
                }
                51 -> {
                    bindRepairEntity(it)
                }
                45 -> {
                    bindRecyclingRecommend(it)
                }
                1119 -> {
                    it.`object` = hashMap["holiday"]
                }
            }
        }
        // Pruning runs after every payload is written, so floors that ended up empty are dropped
        // before the redraw.
        removeStaleItems()
        notifyDataSetChanged()
    }

    fun updateComments(commentsBean: HomeCommentsBean?) {
        for (item in data) {
            if (item.style == 18) {
                item.`object` = commentsBean
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 根据条件移除过时的数据
     */
    private fun removeStaleItems() {
        data.removeAll {
            when (it.style) {
                14 -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    // 1000*60*60*24*3 is three days (259,200,000 ms), which fits in an Int; a
                    // negative result means under three days have passed since the stored close
                    // time, so the floor stays hidden.
                    val elapsed = currentTimeMillis - PreferencesUtil.getLong("colse_sytle") - 1000 * 60 * 60 * 24 * 3
                    (it.`object` as? List<*>).isNullOrEmpty() || elapsed < 0
                }

                51 -> {
                    val repairEntity = it.`object` as? BgRepairEntity
                    // A payload that is not a BgRepairEntity yields null, which counts as empty,
                    // so such floors are removed.
                    repairEntity?.repairBean?.fault.isNullOrEmpty()
                }

                45 -> {
                    val entity = it.`object` as? RecyclingRecommendEntity
                    // An unwrapped payload is kept; a wrapped one needs products, a product name
                    // and at least three products, so exactly three stays.
                    if(entity==null) false
                    else if(entity.optimize?.product.isNullOrEmpty()) true
                    else {
                        if(entity.recyclingBean?.productName.isNullOrEmpty() || entity.optimize?.product?.size!! < 3){
                            true
                        }
                        else false
                    }
                }

                else -> {
                    false
                }
            }
        }
    }

    /**
     * Swaps in the app's own load-more module for the library default.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return CustomLoadMoreModule(baseQuickAdapter)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (val layoutManager = recyclerView.layoutManager) {
            is GridLayoutManager -> {
                // View type 999 takes one span and everything else the full row; with spanCount 2,
                // type 999 items sit two per row.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (this@HomeStyleListAdapter.getItemViewType(position) == 999) {
                            1
                        } else {
                            layoutManager.spanCount
                        }
                    }
                }
            }
        }
        // The span lookup is set before the superclass attach runs.
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = vhFactory.createHolder(viewType, parent)
        if(holder is HomeQiangGouHolder){
            // Only the latest flash-sale holder is kept, so reset in updateData reaches that one
            // alone.
            homeQiangGouHolder = holder
        }
        // View types the factory does not build fall back to the library's default holder.
        return holder ?: super.onCreateDefViewHolder(parent, viewType)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        if (holder is NewEditionProcutViewHolder) {
            // Lets the product holder release what it holds before reuse.
            holder.onRecycled()
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // The news holder follows the activity lifecycle only when the context is a
        // FragmentActivity; otherwise it is not registered.
        if (viewHolder is NewsModuleViewHolder) {
            (context as? FragmentActivity)?.lifecycle?.addObserver(viewHolder)
        }
    }

    /**
     * The width is set before bindData, so floor holders lay out with the current screen width.
     */
    override fun convert(holder: BaseViewHolder, item: HomeStyleBean) {
        (holder as? BaseFloorStyleHolder)?.setScreenWidth(lastScreenWidth)
        (holder as? BaseHolder)?.bindData(item)
    }

    fun selectGrabProductId(it: HomeStyleBean): String {
        clickGrabProduct = it
        val productId =(it.`object` as? QiangGouProductBean)?.id
        // A payload that is not a flash-sale product gives the string "null".
        return  productId.toString()
    }

    fun setLastScreenWidth(screenWidth: Int) {
        lastScreenWidth = screenWidth
    }

    fun getLastScreenWidth() = lastScreenWidth

    fun refreshProducts(data: List<HomeStyleBean>) {
        // The first call marks the current size as the product tail's start; e.g. 10 floors plus
        // 20 products gives lastStart 10 and 30 items.
        if (lastStart == 0) {
            lastStart = this.data.size
            addData(data)
        } else {
            // Later calls keep the first lastStart items and replace the tail: 15 new products
            // after the example above give 25 items.
            val items = this.data.subList(0, lastStart)
            val resultList = ArrayList(items)
            resultList.addAll(data)
            setList(resultList)
        }
        updateClickedProduct(clickToBuyProductId)
        LogUtils.dTag("HomeStyle","刷新商品数据")
    }

    fun updateClickedProduct(clickProductId: String) {
        if (clickProductId.isEmpty()) {
            return
        }
        // The item at lastStart is the first product in the tail and is what the clicked product
        // swaps with.
        val firstProductBean = data.getOrNull(lastStart)
        if (clickProductId != clickToBuyProductId) {
            clickToBuyProductId = clickProductId
        }
        data.forEachIndexed { index, bean ->
            val product = bean.`object` as? QiangGouProductBean
            // The clicked product moves to the top of the tail and the previous top item takes its
            // place, e.g. a match at 15 with lastStart 10 swaps items 10 and 15.
            if (product != null && product.id.toString() == clickProductId) {
                data[lastStart] = bean
                data[index] = firstProductBean ?: return
                notifyItemChanged(lastStart)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Keeps the index of the last style 46 floor; with none present the old value stays, -1
     * included.
     */
    private fun updateWaterfallIndex() {
        data.forEachIndexed { index, bean ->
            if (bean.style == 46 )waterFallIndex = index
        }
    }
}
