/*
 * Runs every helper against one MockWebServer and prints the results instead of asserting them.
 * The server's dispatcher routes by path: booking and image search get fixed JSON, and any other
 * path is treated as the statistics endpoint and answers with reportStatus. run() must start the
 * server and set api.host before the steps and shut the server down last. The steps share the
 * lazily built activity and ShadowLog.
 */
package example

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Report
import app.qrcode.logMessage
import app.stats.factory.ReporterConfig
import app.stats.factory.StatsSource
import com.blankj.utilcode.util.Utils
import com.ch999.home.adapter.HomeStyleListAdapter
import com.ch999.home.model.bean.CommonProductBean
import com.ch999.home.model.bean.HomeCommentsBean
import com.ch999.home.model.bean.HomeMyModelRepairBean
import com.ch999.home.model.bean.HomeStyleBean
import com.ch999.home.model.bean.QiangGouProductBean
import com.ch999.home.model.bean.RecycleFloorBean
import com.ch999.home.model.bean.waterfall.NewMachines
import com.ch999.jiujibase.util.ProductResultCallback
import com.ch999.lib.common.extension.ExceptionLogger
import com.ch999.lib.common.extension.appendSpan
import com.ch999.lib.common.extension.clearPath
import com.ch999.lib.common.extension.dismissSafely
import com.ch999.lib.common.extension.dp
import com.ch999.lib.common.extension.inflate
import com.ch999.lib.common.extension.reportAll
import com.ch999.lib.common.extension.showIfActive
import com.ch999.lib.statistics.Statistics
import com.ch999.product.model.BookingHelper
import com.ch999.product.model.ImageSearchHelper
import com.ch999.product.data.ProducListSearchEntity.ProductBean
import com.ch999.testing.idleUntil
import okhttp3.Call
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import java.io.File
import com.ch999.lib.common.extension.getColor as colorOf

/**
 * The host's part (Robolectric, utilcode, a local server as API host and report URL) and a caller's part:
 * every job on input made here, printing what came back. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    /**
     * HTTP status that the report endpoint answers with. It starts at 500, so the first report
     * fails, and statistics() switches it to 200 before the second.
     */
    private var reportStatus = 500

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Answering by path rather than from a queue means any number of requests, in any
            // order, get an answer. Booking succeeds only for ppid 100, and every other ppid gets
            // code 1.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/web/api/products/booking/v1" -> MockResponse().setBody(
                    if (request.requestUrl!!.queryParameter("ppid") == "100") """{"code":0,"msg":"开售前提醒您","data":""}"""
                    else """{"code":1,"msg":"该商品已约满"}"""
                )
                "/web/api/products/imageSearch/v1" -> MockResponse().setBody("""{"code":0,"data":[{"ppid":"7","name":"手机","price":"3999"}]}""")
                else -> MockResponse().setResponseCode(reportStatus).setBody("${request.body.readUtf8()} -> $reportStatus")
                    .also { println("server got report: ${it.getBody()?.readUtf8()}") }
            }
        }
    }

    /**
     * Built on first use in home(). It also initialises utilcode and sets Robolectric's reported
     * process id to this JVM's pid.
     */
    private val activity by lazy {
        Utils.init(RuntimeEnvironment.getApplication())
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun run() {
        server.start()
        System.setProperty("api.host", server.url("/").toString().trimEnd('/'))
        home()
        product()
        statistics()
        extensions()
        server.shutdown()
    }

    private fun home() {
        var ids = 0
        // Makes a HomeStyleBean with a style number, a payload and sequential ids; the
        // post-increment makes the first id "0", the next "1", and so on.
        val floor = { style: Int, obj: Any? -> HomeStyleBean(style, obj, id = "${ids++}") }
        val adapter = HomeStyleListAdapter(
            arrayListOf(floor(1, "banner"), floor(5, "秒杀"), floor(14, null), floor(28, RecycleFloorBean.RecycleVOBean("以旧换新")),
                floor(27, RecycleFloorBean.RankVOBean("回收榜")), floor(18, null), floor(46, "猜你喜欢")),
            { println("grab clicked: ${it.`object`}") }, {}, {}, {}, {}, {}, {}, {},
        )
        // A two-span grid, so the adapter's span sizes take effect.
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 2); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setLastScreenWidth(720)
        // Measuring and laying out at 720x4000 makes the RecyclerView bind its visible items. The
        // cast assumes each bound item view is a TextView and throws a ClassCastException
        // otherwise.
        val show = { what: String ->
            list.measure(720, 4000)
            list.layout(0, 0, 720, 4000)
            println("$what: " + (0 until list.childCount).map { (list.getChildAt(it) as TextView).text })
        }
        show("floors")
        adapter.applyExtraData(hashMapOf("orderContent" to listOf("订单已发货"), "repairFault" to HomeMyModelRepairBean(fault = listOf("换屏"))))
        show("after applyExtraData (order floor closed long ago)")
        adapter.updateData(true, listOf(floor(51, NewMachines.ContentBean("bg.png", "tip.png"))))
        adapter.insertNewItems(listOf(floor(999, "p1"), floor(999, "p2")))
        show("after append and insertNewItems")
        adapter.refreshProducts(listOf(floor(999, QiangGouProductBean("1")), floor(999, QiangGouProductBean("2"))))
        adapter.updateClickedProduct("2")
        println("clicked product first: ${adapter.data[adapter.data.size - 2].`object`}")
        println("grab product id: " + adapter.selectGrabProductId(adapter.data[adapter.data.size - 2]))
        adapter.updateAppointRemind(true)
        adapter.updateRecycleFloor(RecycleFloorBean.RecycleVOBean(products = listOf(CommonProductBean("r1"))))
        adapter.updateRankFloor(RecycleFloorBean.RankVOBean(title = "新回收榜"))
        adapter.updateComments(HomeCommentsBean(listOf("好评")))
        show("after updates")
        println("load more module: ${adapter.loadMoreModule.javaClass.simpleName}")
        adapter.updateData(false, arrayListOf(floor(7, "推荐"), floor(52, "为你推荐")))
        show("after reload")
    }

    private fun product() {
        // The dispatcher answers code 0 for ppid 100 and code 1 for 200. The wait ends on either
        // the callback or a showing dialog, because a refusal never calls back.
        for (ppid in listOf("100", "200")) {
            var done = false
            BookingHelper().bookAppointment(ppid) { done = true }
            idleUntil { done || ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            println("booking $ppid: ${shadowOf(dialog).title} / ${shadowOf(dialog).message}, callback ran: $done")
            // The positive button is clicked in both cases, and idle() then runs whatever the
            // click posted.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the intent off the queue, so each pass sees only what its
            // own click started, or null.
            println("  我的预约 opens ${shadowOf(activity).nextStartedActivity?.dataString}")
        }
        var found: List<ProductBean>? = null
        ImageSearchHelper().searchByImage(activity, "http://img.example/phone.jpg", object : ProductResultCallback<ProductBean>(activity) {
            override fun onSucc(response: List<ProductBean>, code: String?, message: String?, id: Int) {
                found = response
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                println("image search failed: $e")
            }
        })
        // If onError fires instead, found stays null and the wait ends after five seconds,
        // printing null.
        idleUntil { found != null }
        println("image search: $found")
    }

    /**
     * A minimal Report value for the reporter to send.
     */
    private data class Click(val page: String, val button: String) : Report

    private fun statistics() {
        // A source that is always ready and gives a fixed map of fields.
        val source = object : StatsSource {
            override fun isReady() = true
            override fun result() = mapOf("app" to "1.0", "device" to "robolectric")
        }
        val reporter = Statistics.createReporter(ReporterConfig(source, extras = mapOf("channel" to "example")))
        // The /report path falls through to the dispatcher's else branch, which echoes the body
        // along with reportStatus.
        System.setProperty("statistics.reportUrl", server.url("/report").toString())
        println("report 1 sent: " + reporter.report(Click("home", "search")))
        reportStatus = 200
        println("report 2 sent: " + reporter.report(Click("cart", "pay")))
        System.clearProperty("statistics.reportUrl")
        // The third report goes out with the report URL cleared. last() throws if nothing was
        // logged under the Statistics tag.
        println("report 3 sent: " + reporter.report(Click("me", "logout")) + ", log: " + ShadowLog.getLogsForTag("Statistics").last().msg)
    }

    private fun extensions() {
        // "价格 " is three characters, so the bold span runs 3..6 over the appended "¥99"; the flags
        // are 0.
        val text = SpannableStringBuilder("价格 ").appendSpan("¥99", StyleSpan(Typeface.BOLD), 0)
        println("appendSpan: span ${text.getSpanStart(text.getSpans(0, text.length, Any::class.java)[0])}..${text.length}")
        // %08x prints the colour as eight hex digits of ARGB.
        println("color: #%08x, inflated: %s".format(activity.colorOf(android.R.color.black),
            LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1).javaClass.simpleName))
        val dialog = android.app.Dialog(activity).apply { showIfActive() }
        println("dialog shown: ${dialog.isShowing}")
        dialog.dismissSafely()
        println("dialog after dismissSafely: ${dialog.isShowing}, 10.dp = ${10.dp}")
        // These hooks replace any earlier ones for the rest of the run, and here the reporter
        // always throws.
        ExceptionLogger.logger = { println("logger: ${it.message} (cause ${it.cause})") }
        ExceptionLogger.reporter = { throw IllegalStateException("reporter down") }
        IllegalArgumentException("bad input").reportAll()
        // The parent folder must exist before writeText, hence the mkdirs.
        File(activity.filesDir, "cache/a.txt").apply { parentFile!!.mkdirs(); writeText("a") }
        activity.clearPath("cache")
        // Prints whether clearPath("cache") removed the folder that was just filled.
        println("cache exists after clearPath: ${File(activity.filesDir, "cache").exists()}")
        "scan finished".logMessage()
        println("logMessage: ${ShadowLog.getLogs().last().msg}")
    }
}
