/*
 * Drives the reporting chain against a MockWebServer: the report URL property points at the
 * server, which answers with queued responses, and each request body is read back to check the
 * JSON that was sent.
 */
package app.stats

import app.model.Report
import app.stats.factory.ReporterConfig
import app.stats.factory.StatsSource
import app.stats.transport.HttpReportSender
import com.ch999.lib.statistics.Statistics
import com.ch999.lib.statistics.filler.ReportFiller
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ReporterTest {

    private data class PageView(val page: String) : Report

    /**
     * ready controls only isReady; result always supplies app=1.0.
     */
    private class Source(private val ready: Boolean) : StatsSource {
        override fun isReady() = ready
        override fun result() = mapOf("app" to "1.0")
    }

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        // Clearing the property keeps one test's URL from reaching another that expects none.
        System.clearProperty("statistics.reportUrl")
    }

    @Test
    fun reporterSendsFilledJsonAndKeepsWhatFailed() {
        System.setProperty("statistics.reportUrl", server.url("/report").toString())
        val store = mutableListOf<String>()
        val reporter = Statistics.createReporter(ReporterConfig(Source(true), store, extras = mapOf("channel" to "test")))
        // Responses are used in order: the first send gets 500 and fails, the second gets 200.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("ok"))

        assertFalse(reporter.report(PageView("home")))
        assertTrue(reporter.report(PageView("cart")))
        val home = """{"page":"home","app":"1.0","channel":"test"}"""
        assertEquals("[$home]", server.takeRequest().body.readUtf8())
        // The failed home record is resent together with cart in one array, and success empties
        // the caller's store.
        assertEquals("""[$home,{"page":"cart","app":"1.0","channel":"test"}]""", server.takeRequest().body.readUtf8())
        assertEquals(emptyList<String>(), store)
    }

    @Test
    fun sourceFieldsGoInOnlyWhenReady() {
        // With the source not ready only the report's own field appears.
        assertEquals("""{"page":"home"}""", ReportFiller(Source(false)).fill(PageView("home")).toString())
    }

    @Test
    fun senderRefusesMissingOrNonHttpUrls() {
        assertFalse(HttpReportSender().send("[]"))
        // With no property set the sender returns false and logs under the Statistics tag; a file
        // URL is refused as well.
        assertEquals("reportUrl 为空，无法上报", ShadowLog.getLogsForTag("Statistics").last().msg)
        System.setProperty("statistics.reportUrl", "file:///tmp/report")
        assertFalse(HttpReportSender().send("[]"))
    }
}
