/*
 * Robolectric tests for BookingHelper and ImageSearchHelper against a MockWebServer, which each
 * test installs as the API host through the api.host property. search() turns the asynchronous
 * image search callback into a pair and pumps the main looper until one side arrives. answerDialog
 * checks the latest AlertDialog's title and message, clicks a button and confirms the dialog
 * closed. The booking tests follow a response through its dialog to any activity it starts. The
 * other tests cover the plain message helpers and the three failure paths of the image search.
 */
package com.ch999.product.model

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.ch999.jiujibase.util.ProductResultCallback
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProducListSearchEntity.ProductBean
import com.ch999.testing.idleUntil
import okhttp3.Call
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class BookingHelperTest {

    private val server = MockWebServer()
    private lateinit var activity: Activity
    private lateinit var host: String

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        server.start()
        host = server.url("/").toString().trimEnd('/')
        System.setProperty("api.host", host)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("api.host")
    }

    private fun search(imgUrl: String): Pair<List<ProductBean>?, Exception?> {
        // Stays null until a callback fires, and then holds either the product list or the
        // exception, never both.
        var result: Pair<List<ProductBean>?, Exception?>? = null
        ImageSearchHelper().searchByImage(activity, imgUrl, object : ProductResultCallback<ProductBean>(activity) {
            override fun onSucc(response: List<ProductBean>, code: String?, message: String?, id: Int) {
                result = response to null
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                result = null to e
            }
        })
        // If neither callback fires within idleUntil's five seconds, result!! throws a
        // NullPointerException.
        idleUntil { result != null }
        return result!!
    }

    private fun answerDialog(title: String, message: String, button: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(title, shadowOf(dialog).title)
        assertEquals(message, shadowOf(dialog).message)
        dialog.getButton(button).performClick()
        // Runs the work the click posted, so the dismissal and any started activity can be seen.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun bookingShowsTheAnswerAndOpensMyBookings() {
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"已预约","data":""}"""))
        var booked = false
        // The lambda runs only on a successful booking; the refused case fails if it is called.
        BookingHelper().bookAppointment("100") { booked = true }
        idleUntil { booked }

        // The ppid is sent as given, with type=1 and an empty remark.
        assertEquals("/web/api/products/booking/v1?ppid=100&type=1&remark=", server.takeRequest().path)
        answerDialog("预约成功", "已预约", DialogInterface.BUTTON_POSITIVE)
        // Clicking the positive button starts a view of the server's mybooking page.
        assertEquals("$host/member/mybooking", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun refusedBookingShowsTheErrorOnly() {
        server.enqueue(MockResponse().setBody("""{"code":1,"msg":"已约满"}"""))
        BookingHelper().bookAppointment("200") { fail("booked") }
        // A refusal never calls back, so the wait is for the dialog instead.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }

        answerDialog("预约失败", "已约满", DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bookingMessagesAndPullback() {
        val helper = BookingHelper()
        val stock = DetailNoCacheEntity.CityStockBean("标签", "商品", "规格")
        // With the three constructor values, getBookingMsg returns the third, or the second when
        // passed true, and getLabelBookingMsg returns the first.
        assertEquals(listOf("规格", "商品", "标签"), listOf(helper.getBookingMsg(stock), helper.getBookingMsg(stock, true), helper.getLabelBookingMsg(stock)))
        // safeMessage maps null to "" and passes other strings through.
        assertEquals(listOf("", "x"), listOf(helper.safeMessage(null), helper.safeMessage("x")))
        val calls = mutableListOf<String>()
        // true runs the first lambda and false the second, so the calls come out as normal, then
        // car.
        helper.dispatchPullback(true, { calls += "normal" }, { calls += "car" })
        helper.dispatchPullback(false, { calls += "normal" }, { calls += "car" })
        assertEquals(listOf("normal", "car"), calls)
    }

    @Test
    fun imageSearchHandsOverTheProducts() {
        server.enqueue(MockResponse().setBody("""{"code":0,"data":[{"ppid":"1","name":"手机","price":"999"}]}"""))
        assertEquals(listOf(ProductBean("1", "手机", "999")), search("http://img/1.jpg").first)
        val request = server.takeRequest()
        assertEquals("/web/api/products/imageSearch/v1", request.requestUrl?.encodedPath)
        // The image URL goes as the "image" query parameter, and the decoded value matches the
        // input.
        assertEquals("http://img/1.jpg", request.requestUrl?.queryParameter("image"))
    }

    @Test
    fun failedAnswersReachOnError() {
        server.enqueue(MockResponse().setResponseCode(500))
        // An HTTP 500 reaches onError with the message "HTTP 500".
        assertEquals("HTTP 500", search("a").second?.message)
        server.enqueue(MockResponse().setBody("not json"))
        // A body that is not JSON reaches onError as Gson's JsonSyntaxException.
        assertEquals(com.google.gson.JsonSyntaxException::class.java, search("b").second?.javaClass)
        // Once the server is stopped, the connection is refused and shows up as a
        // ConnectException.
        server.shutdown()
        assertEquals(java.net.ConnectException::class.java, search("c").second?.javaClass)
    }
}
