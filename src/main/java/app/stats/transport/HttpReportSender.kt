/*
 * Sends a report string as a UTF-8 JSON POST body to the URL supplied by Statistics and returns
 * whether it succeeded. Each call opens its own connection, writes the body, reads the whole
 * response for logging and disconnects in finally. Any thrown error is logged and turned into
 * false, so callers see only a boolean.
 */
package app.stats.transport

import com.ch999.lib.statistics.Statistics
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

/**
 * 基于 HTTP 的上报发送器。
 */
internal class HttpReportSender : ReportSender {

    override fun send(data: String): Boolean {
        var httpURLConnection: HttpURLConnection? = null
        return try {
            // A null or empty URL makes send return false before any connection is opened; finally
            // still runs but finds no connection.
            val url = Statistics.reportUrl()?.takeIf { it.isNotEmpty() } ?: run {
                Statistics.log("reportUrl 为空，无法上报")
                return false
            }
            val requestUrl = URL(url)
            Statistics.log("上报到 $url")
            Statistics.log("上报内容为 $data")
            val connection = requestUrl.openConnection()
            if (connection is HttpURLConnection) {
                httpURLConnection = connection
            }
            // A URL whose connection is not HTTP, such as a file URL, is not handled and gives
            // false.
            httpURLConnection ?: return false

            httpURLConnection.apply {
                connectTimeout = CONNECT_TIMEOUT_IN_MILLISECONDS
                readTimeout = READ_TIMEOUT_IN_MILLISECONDS
                useCaches = false
                doInput = true
                doOutput = true
                requestMethod = "POST"
                addRequestProperty("Content-Type", "application/json")
            }

            // Getting the output stream already opens the connection, so the later connect call is
            // ignored; the body must be written and closed before the response is read.
            val outputStream = httpURLConnection.outputStream
            val writer = BufferedWriter(OutputStreamWriter(outputStream, Charsets.UTF_8))
            writer.write(data)
            writer.flush()
            writer.close()
            outputStream.close()

            httpURLConnection.connect()
            val responseCode = httpURLConnection.responseCode
            // For error status codes, such as 404, inputStream throws, so those sends end in the
            // catch block and return false instead of reaching the range check.
            val reader = BufferedReader(InputStreamReader(httpURLConnection.inputStream))
            val response = StringBuilder()
            var line: String? = reader.readLine()
            while (line != null) {
                // Every line is prefixed with a newline, so the logged response starts with a line
                // break.
                response.append('\n').append(line)
                line = reader.readLine()
            }
            Statistics.log("responseCode: $responseCode, response: $response")
            // Only 2xx codes count as success: 200 or 204 give true, while 199 or 300 give false.
            responseCode in 200..299
        } catch (e: Throwable) {
            Statistics.logError(e)
            false
        } finally {
            // Runs on every exit path, including the early returns, and releases the connection
            // whenever one was obtained.
            httpURLConnection?.disconnect()
        }
    }

    companion object {

        /**
         * A stalled connect or read can hold the calling thread for up to 30 seconds each.
         */
        private const val CONNECT_TIMEOUT_IN_MILLISECONDS = 30_000
        private const val READ_TIMEOUT_IN_MILLISECONDS = 30_000
    }
}
