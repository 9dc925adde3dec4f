/*
 * Builds an OkHttp GET from a URL and ordered query parameters, runs it on the shared client, and
 * posts the outcome to the main thread: a 2xx body to onResponse, a network failure or other
 * status to onError, always with id 0.
 */
package com.scorpio.baselib.http

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 基于 OkHttp 的请求：在后台执行，结果在主线程交给 [Callback]
 */
class HttpClient {

    fun newRequest() = RequestBuilder()

    /**
     * 请求回调，在主线程调用
     */
    abstract class Callback {
        abstract fun onResponse(call: Call, body: String, id: Int)
        abstract fun onError(call: Call, e: Exception, id: Int)
    }

    /**
     * GET 请求：[param] 成为查询参数，[tag] 成为 OkHttp 请求的 tag，可据此找到请求
     */
    class RequestBuilder {
        private var url = ""
        private val params = LinkedHashMap<String, String>()
        private var tag: Any? = null

        fun url(url: String) = apply { this.url = url }
        /**
         * LinkedHashMap keeps query order; a repeated key overwrites in place, e.g. a=1, b=2, a=3
         * gives ?a=3&b=2.
         */
        fun param(key: String, value: String) = apply { params[key] = value }
        fun tag(tag: Any?) = apply { this.tag = tag }

        fun build() = RequestCall(this)

        internal fun request(): Request {
            // toHttpUrl throws on a malformed URL; this runs inside execute before enqueue, so the
            // exception reaches the caller, not the callback.
            val httpUrl = url.toHttpUrl().newBuilder()
            params.forEach { (key, value) -> httpUrl.addQueryParameter(key, value) }
            return Request.Builder().url(httpUrl.build()).tag(tag).build()
        }
    }

    /**
     * 可执行的请求
     */
    class RequestCall(private val builder: RequestBuilder) {

        fun execute(callback: Callback) {
            val handler = Handler(Looper.getMainLooper())
            client.newCall(builder.request()).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    handler.post { callback.onError(call, e, 0) }
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is read and the response closed on OkHttp's thread before posting,
                    // since Android forbids network reads on the main thread.
                    val body = response.use { it.body?.string().orEmpty() }
                    handler.post {
                        if (response.isSuccessful) {
                            callback.onResponse(call, body, 0)
                        } else {
                            // A non-2xx status drops the body and reports, e.g., IOException("HTTP
                            // 404").
                            callback.onError(call, IOException("HTTP ${response.code}"), 0)
                        }
                    }
                }
            })
        }
    }

    companion object {
        /**
         * One client serves every request, so all share its connection pool and dispatcher.
         */
        private val client = OkHttpClient()
    }
}
