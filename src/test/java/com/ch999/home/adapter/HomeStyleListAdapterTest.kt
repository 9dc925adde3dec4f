/*
 * Exercises HomeStyleListAdapter under Robolectric with a real activity and a two-column grid:
 * each test builds floors, feeds extra data or new pages, and reads back styles, objects, holders
 * and span sizes. The order floor's close time is stored in default preferences under colse_sytle,
 * which decides whether style 14 floors stay.
 */
package com.ch999.home.adapter

import android.preference.PreferenceManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.ch999.home.adapter.viewHolder.NewEditionProcutViewHolder
import com.ch999.home.adapter.viewHolder.NewsModuleViewHolder
import com.ch999.home.holder.HomeQiangGouHolder
import com.ch999.home.holder.HomeTopBannerHolder
import com.ch999.home.holder.OrderContentHolder
import com.ch999.home.holder.base.BaseFloorStyleHolder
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeStyleListAdapterTest {

    private lateinit var activity: FragmentActivity
    private val tabs = mutableListOf<HeadNewTabBean>()

    @Before
    fun setUp() {
        // Makes Utils.getApp, used by PreferencesUtil and JiujiContextProvider, return the test
        // application.
        Utils.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Each floor gets a distinct id, so only floors built with an explicit id can share one.
     */
    private var ids = 0

    private fun floor(style: Int, obj: Any? = null) = HomeStyleBean(style, obj, id = "${ids++}")

    private fun adapter(vararg floors: HomeStyleBean): HomeStyleListAdapter {
        // Seven no-op callbacks plus one collecting news tabs; attaching to a two-span grid makes
        // adapter.recyclerView and span sizes available.
        val adapter = HomeStyleListAdapter(arrayListOf(*floors), {}, {}, {}, {}, {}, {}, {}, { tabs += it })
        RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 2) }.adapter = adapter
        return adapter
    }

    private fun styles(adapter: HomeStyleListAdapter) = adapter.data.map { it.style }

    private fun closeOrderFloor(daysAgo: Int) {
        // Example: daysAgo 4 stores now minus 345,600,000 ms.
        val closedAt = System.currentTimeMillis() - daysAgo * 24 * 3600_000L
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("colse_sytle", closedAt).commit()
    }

    @Test
    fun showsFloorsInGridWithTheirHolders() {
        val adapter = HomeStyleListAdapter(
            arrayListOf(floor(1), floor(2, HeadNewTabBean("数码")), floor(14, listOf("订单")), floor(999, "p1"), floor(77)),
            {}, {}, {}, {}, {}, {}, {}, { tabs += it }
        )
        adapter.setLastScreenWidth(720)
        val observers = (activity.lifecycle as LifecycleRegistry).observerCount
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 2) }
        list.adapter = adapter
        activity.setContentView(list)
        // Measuring and laying out at 720x2000 binds every floor, so each position has a holder.
        list.measure(720, 2000)
        list.layout(0, 0, 720, 2000)

        val holders = (0 until adapter.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
        assertTrue(holders[0] is HomeTopBannerHolder)
        assertTrue(holders[1] is NewsModuleViewHolder)
        assertTrue(holders[2] is OrderContentHolder)
        assertTrue(holders[3] is NewEditionProcutViewHolder)
        // Style 77 has no special holder, so the exact base class is expected.
        assertEquals(BaseFloorStyleHolder::class.java, holders[4].javaClass)
        assertEquals(720, holders[2].itemView.minimumWidth)
        assertEquals("14: [订单]", (holders[2].itemView as TextView).text.toString())
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // Only the 999 floor takes one of the two columns; the rest span both.
        assertEquals(listOf(2, 2, 2, 1, 2), (0..4).map { spans.getSpanSize(it) })
        // Binding the news floor adds exactly one observer to the activity's lifecycle.
        assertEquals(observers + 1, (activity.lifecycle as LifecycleRegistry).observerCount)
        holders[1].itemView.performClick()
        assertEquals(listOf(HeadNewTabBean("数码")), tabs)

        // Detaching the adapter recycles the views, which clears the 999 holder's text.
        list.adapter = null
        assertEquals("", (holders[3].itemView as TextView).text.toString())
    }

    @Test
    fun updateDataAppendsBoundFloorsOrReloadsTheList() {
        val adapter = adapter(floor(5), floor(14), floor(999, "p1"))
        // Extra data given before the update is kept: the repair fault later fills the style 51
        // floor.
        adapter.applyExtraData(hashMapOf("repairFault" to HomeMyModelRepairBean(fault = listOf("屏幕")), "orderContent" to listOf("订单")))
        val list = adapter.recyclerView.also { activity.setContentView(it) }
        list.measure(720, 2000); list.layout(0, 0, 720, 2000)
        // Closed today, so appending drops every style 14 floor, old and new, leaving 5, 999, 999,
        // 51.
        closeOrderFloor(daysAgo = 0)
        adapter.updateData(true, listOf(floor(999, "p2"), floor(51, NewMachines.ContentBean("bg", "ind")), floor(14, emptyList<String>())))
        list.measure(720, 2000); list.layout(0, 0, 720, 2000)
        assertEquals(listOf(5, 999, 999, 51), styles(adapter))
        assertEquals("999: p2", (list.getChildAt(2) as TextView).text.toString())
        assertEquals(BgRepairEntity("bg", "ind", HomeMyModelRepairBean(fault = listOf("屏幕"))), adapter.data[3].`object`)

        // Four days after closing, style 14 floors are kept again.
        closeOrderFloor(daysAgo = 4)
        val qiangGou = adapter.createViewHolder(FrameLayout(activity), 5) as HomeQiangGouHolder
        adapter.bindViewHolder(qiangGou, 0)
        // false reloads the list: the bound QiangGou holder is reset and 7, 3, 52, 14 becomes 52,
        // 3, 14, with load more enabled.
        adapter.updateData(false, arrayListOf(floor(7, "a"), floor(3), floor(52, "b"), floor(14)))
        assertEquals("", (qiangGou.itemView as TextView).text.toString())
        assertEquals(listOf(52, 3, 14), styles(adapter))
        assertTrue(adapter.loadMoreModule.isEnableLoadMore)
        adapter.applyExtraData(hashMapOf("orderContent" to listOf("新订单")))
        assertEquals(listOf("新订单"), adapter.data[2].`object`)
    }

    @Test
    fun applyExtraDataMergesEachStyleAndSkipsOnlyFloorsWithoutData() {
        val old = CommonProductBean("1")
        val fresh = CommonProductBean("1")
        val bg = listOf(CommonProductBean("bg"))
        val floorBean = Any()
        val adapter = adapter(
            floor(3, "not a list"), floor(11001, HomeOptimizeBean(myBgList = bg)), floor(3, mutableListOf(old, CommonProductBean("2"))),
            floor(11000), floor(16), floor(10), floor(24), floor(1119), floor(37, HomeMyModelRepairBean(myBgList = bg)),
            HomeStyleBean(29, listOf(HomeMyModeNewBean(commonFloorBean = floorBean, isShowCouponFloor = true)), floorStyleId = "7"),
        )
        val product = listOf(CommonProductBean("p"))
        // Keys land on styles: recommend on 3, optimize on 11001 and 11000, myModel on 16, guess
        // on 10, myBargainModel on 24, holiday on 1119, repairFault on 37, myModelNew on 29.
        adapter.applyExtraData(hashMapOf(
            "recommend" to listOf(fresh), "optimize" to HomeOptimizeBean(product = product), "myModel" to "model",
            "guess" to "guess", "myBargainModel" to "bargain", "holiday" to "holiday",
            "repairFault" to HomeMyModelRepairBean(fault = listOf("电池")), "myModelNew" to listOf(HomeMyModeNewBean(type = 7)),
        ))
        val objects = adapter.data.map { it.`object` }
        assertEquals("not a list", objects[0])
        assertEquals(HomeOptimizeBean(bg, product), objects[1])
        // In the style 3 list the entry with ppid 1 becomes the fresh instance; a non-list object
        // stays as it was.
        assertSame(fresh, (objects[2] as List<*>)[0])
        assertEquals(listOf(product, "model", "guess", "bargain", "holiday"), objects.subList(3, 8))
        assertEquals(HomeMyModelRepairBean(bg, listOf("电池")), objects[8])
        // The incoming type-7 entry takes commonFloorBean and isShowCouponFloor from the existing
        // entry.
        assertEquals(listOf(HomeMyModeNewBean(7, null, floorBean, true)), objects[9])
    }

    @Test
    fun staleFloorsAreDropped() {
        val products = { n: Int -> HomeOptimizeBean(product = List(n) { CommonProductBean("$it") }) }
        // Extras differ between cases only in the optimize product count.
        val extra = { n: Int -> hashMapOf<String, Any>("orderContent" to listOf("订单"), "optimize" to products(n), "myModelNew" to listOf(HomeMyModeNewBean(productName = "旧机"))) }
        closeOrderFloor(daysAgo = 1)
        val recent = adapter(floor(14), floor(45, emptyList<CommonProductBean>()), floor(51, NewMachines.ContentBean()))
        recent.applyExtraData(extra(2))
        // Closed a day ago with two products: floors 14, 45 and the blank 51 all disappear.
        assertEquals(emptyList<Int>(), styles(recent))

        closeOrderFloor(daysAgo = 4)
        val old = adapter(floor(14), floor(45, emptyList<CommonProductBean>()))
        old.applyExtraData(extra(3))
        // Closed four days ago with three products, 14 and 45 stay, and 45 carries all three in a
        // RecyclingRecommendEntity.
        assertEquals(listOf(14, 45), styles(old))
        assertEquals(3, (old.data[1].`object` as RecyclingRecommendEntity).optimize?.product?.size)
    }

    @Test
    fun insertNewItemsGoInFromTheLastWaterfallFloor() {
        val adapter = adapter(HomeStyleBean(1, "old", id = "a"), floor(46), floor(47))
        adapter.applyExtraData(hashMapOf())
        adapter.insertNewItems(listOf(floor(51, NewMachines.ContentBean()), floor(999, "p1"), HomeStyleBean(999, "new", id = "a")))
        // New items go in before 46; the blank 51 is left out, and the one with id a also sets the
        // existing floor's object to new.
        assertEquals(listOf(1, 999, 999, 46, 47), styles(adapter))
        assertEquals(listOf("new", "p1", "new"), adapter.data.take(3).map { it.`object` })
        val noWaterfall = adapter(floor(1))
        noWaterfall.insertNewItems(listOf(floor(999, "p1")))
        noWaterfall.insertNewItems(listOf(floor(999, "p2")))
        // Without waterfall floors each call appends at the end, in call order.
        assertEquals(listOf(null, "p1", "p2"), noWaterfall.data.map { it.`object` })
    }

    @Test
    fun refreshedProductsKeepTheClickedOneFirst() {
        val product = { id: String -> floor(999, QiangGouProductBean(id)) }
        val adapter = adapter(floor(1), floor(2))
        adapter.refreshProducts(listOf(product("1"), product("2"), product("3")))
        adapter.updateClickedProduct("3")
        adapter.refreshProducts(listOf(product("4"), product("3"), product("5")))
        // Product 3 was marked clicked, so the refreshed batch puts it first: 3, 4, 5.
        assertEquals(listOf("3", "4", "5"), adapter.data.drop(2).map { (it.`object` as QiangGouProductBean).id })
    }

    @Test
    fun appointRemindUpdatesTheClickedProduct() {
        val bean = QiangGouProductBean("9")
        val adapter = adapter(floor(999, bean))
        assertEquals("9", adapter.selectGrabProductId(adapter.data[0]))
        adapter.updateAppointRemind(true)
        // true sets appointRemind and the text 取消提醒 on the same bean instance; false restores 提醒我.
        assertEquals(QiangGouProductBean("9", true, "取消提醒"), bean)
        adapter.updateAppointRemind(false)
        assertEquals(QiangGouProductBean("9", false, "提醒我"), bean)
    }

    @Test
    fun recycleRankAndCommentFloorsTakeNewData() {
        val products = listOf(CommonProductBean("1"))
        val adapter = adapter(floor(28, RecycleFloorBean.RecycleVOBean("旧", products)), floor(27, RecycleFloorBean.RankVOBean("榜")), floor(18))
        adapter.updateRecycleFloor(RecycleFloorBean.RecycleVOBean("新"))
        adapter.updateRankFloor(RecycleFloorBean.RankVOBean(products = products))
        adapter.updateComments(HomeCommentsBean(listOf("好")))
        // Missing parts fall back to the old data: the recycle floor keeps its products, the rank
        // floor its title.
        assertEquals(RecycleFloorBean.RecycleVOBean("新", products), adapter.data[0].`object`)
        assertEquals(RecycleFloorBean.RankVOBean("榜", products), adapter.data[1].`object`)
        assertEquals(HomeCommentsBean(listOf("好")), adapter.data[2].`object`)
    }

    @Test
    fun loadMoreUsesTheCustomModule() {
        assertTrue(adapter().loadMoreModule is CustomLoadMoreModule)
    }
}
