/*
 * Robolectric tests for the extension functions in this package: span appending, colour and layout
 * lookups, dialog show and dismiss guards, dp conversion, exception logging and reporting, path
 * clearing and logMessage. setUp gives utilcode a live Activity and the Application, then swaps
 * the global ExceptionLogger hooks for lambdas that collect into two lists. tearDown puts the
 * hooks back to null. The error tests then check exactly which throwables reached each hook and in
 * what order.
 */
package com.ch999.lib.common.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.TextView
import app.qrcode.logMessage
import com.blankj.utilcode.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File
import com.ch999.lib.common.extension.getColor as colorOf

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {

    private lateinit var activity: Activity
    /**
     * Gets every throwable passed to ExceptionLogger.logger. JUnit makes a new instance for each
     * test method, so this list and the next one start empty every time.
     */
    private val logged = mutableListOf<Throwable>()
    private val reported = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        // setup() takes the activity through create, start and resume, so showIfActive treats it
        // as live.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExceptionLogger.logger = { logged += it }
        ExceptionLogger.reporter = { reported += it }
    }

    @After
    fun tearDown() {
        ExceptionLogger.logger = null
        ExceptionLogger.reporter = null
    }

    @Test
    fun appendSpanCoversOnlyTheAppendedText() {
        val span = StyleSpan(Typeface.BOLD)
        // "ab" takes indices 0..2, so the appended "cd" and its span cover 2..4.
        val text = SpannableStringBuilder("ab").appendSpan("cd", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        assertEquals(listOf(2, 4), listOf(text.getSpanStart(span), text.getSpanEnd(span)))
    }

    @Test
    fun colorAndInflateUseTheResources() {
        // The colorOf alias makes the call resolve to the extension, because a member
        // Context.getColor with the same signature would win over it.
        assertEquals(activity.resources.getColor(android.R.color.white, null), activity.colorOf(android.R.color.white))
        // simple_list_item_1 has a TextView as its root, so the extension's single-argument
        // inflate returns that view.
        assertTrue(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1) is TextView)
    }

    @Test
    fun dialogsShowOnlyForLiveActivitiesAndDismissQuietly() {
        val dialog = Dialog(activity)
        dialog.showIfActive()
        assertTrue(dialog.isShowing)
        dialog.dismissSafely()
        assertFalse(dialog.isShowing)
        (null as Dialog?).dismissQuietly()
        val appDialog = Dialog(RuntimeEnvironment.getApplication())
        // A dialog built on the Application context stays hidden, and so does one built on a
        // finished activity below.
        appDialog.showIfActive()
        assertFalse(appDialog.isShowing)
        activity.finish()
        Dialog(activity).apply { showIfActive() }.let { assertFalse(it.isShowing) }
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun dpFollowsTheDisplayDensity() {
        // hdpi is density 1.5, so 1.dpf is 1.5f and the Int form gives 2, not a truncated 1.
        assertEquals(1.5f, 1.dpf)
        assertEquals(2, 1.dp)
    }

    @Test
    fun errorReportsFallBackFromMessageToThrowable() {
        val error = IllegalStateException("boom")
        // Traced: reportException sends a wrapper with message "failed" and cause error to both
        // hooks. logException only logs, with the message taken from error ("boom"). reportAll on
        // null sends a throwable with message "" and no cause to both hooks.
        error.reportException("failed")
        error.logException()
        null.reportAll()
        assertEquals(listOf("failed", "boom", ""), logged.map { it.message })
        assertEquals(listOf(error, error, null), logged.map { it.cause })
        assertEquals(listOf("failed", ""), reported.map { it.message })
    }

    @Test
    fun failingLoggerNeverReachesTheCallerOrStopsTheReporter() {
        // The logger throws here, and reportAll must still reach the reporter without throwing out
        // to the test.
        ExceptionLogger.logger = { throw IllegalStateException() }
        RuntimeException("x").reportAll()
        assertEquals(listOf("x"), reported.map { it.message })
    }

    @Test
    fun clearPathDeletesFilesAtThePath() {
        val dir = File(activity.filesDir, "cache/images").apply { mkdirs() }
        File(dir, "a.png").writeText("a")
        // A relative name is enough to remove the images folder made under filesDir/cache.
        activity.clearPath("cache")
        assertFalse(dir.exists())
        val file = File(activity.filesDir, "b.txt").apply { writeText("b") }
        (null as Context?).clearPath(file.path)
        assertTrue(file.exists())
        // An absolute path to one file deletes that file.
        activity.clearPath(file.path)
        assertFalse(file.exists())
    }

    @Test
    fun logMessageGoesToTheLog() {
        "scan failed".logMessage()
        assertEquals("scan failed", ShadowLog.getLogs().last().msg)
    }
}
