/*
 * Sends a booking request as a GET to the host plus the booking path, with ppid, type and remark
 * as query parameters; the callback doubles as the request tag.
 */
package com.ch999.jiujibase.request

import com.ch999.jiujibase.util.JsonCallback
import com.scorpio.baselib.http.HttpClient
import config.ApiHost

/**
 * 商品接口
 */
class ProductApi {

    /**
     * 预约商品
     */
    fun bookProduct(ppid: String, type: Int, remark: String, callback: JsonCallback<String>) {
        HttpClient().newRequest().url(ApiHost.getHost() + "/web/api/products/booking/v1")
            .param("ppid", ppid)
            .param("type", type.toString())
            .param("remark", remark)
            .tag(callback).build().execute(callback)
    }
}
