/*
 * HttpClient hands the raw body to onResponse on the main thread, which parses it, checks the code
 * and reads data with the type dataType gives; subclasses supply onSucc and onError.
 */
package com.ch999.jiujibase.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.scorpio.baselib.http.HttpClient
import okhttp3.Call
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 解析服务端的 JSON 应答 {"code", "msg", "data"}：code 为 0 时把 data 读成 [T] 交给 [onSucc]，
 * 否则以 msg 为消息交给 [onError]
 */
abstract class JsonCallback<T>(protected val context: Context?) : HttpClient.Callback() {

    abstract fun onSucc(response: T, code: String?, message: String?, id: Int)

    /**
     * data 的类型，取自子类声明的类型参数
     */
    protected open fun dataType(): Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    override fun onResponse(call: Call, body: String, id: Int) {
        val json = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: Exception) {
            return onError(call, e, id)
        }
        // A numeric code 0 reads as "0" as well; a missing code gives null and fails the check.
        val code = json.get("code")?.asString
        val message = json.get("msg")?.asString
        // With no msg the error text names the code, e.g. code 2 and no msg gives "code: 2".
        if (code != SUCCESS) return onError(call, ServerException(message ?: "code: $code"), id)
        val data = try {
            // dataType reads the type argument from the subclass's generic superclass, so the
            // subclass must name a concrete T.
            Gson().fromJson<T>(json.get("data"), dataType())
        } catch (e: Exception) {
            return onError(call, e, id)
        }
        onSucc(data, code, message, id)
    }

    /**
     * 服务端返回的失败
     */
    class ServerException(message: String) : Exception(message)

    companion object {
        const val SUCCESS = "0"
    }
}
