/*
 * Holds the booking helpers for the product page: picking which pullback callback runs, reading
 * booking messages from a city stock entity, and sending a booking request. bookAppointment sends
 * the request through ProductApi. On either outcome it shows a result dialog on the current top
 * activity. Only on success does it then run the caller's callback.
 */
package com.ch999.product.model

import android.content.DialogInterface
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.commonUI.CommonDialog
import com.ch999.jiujibase.request.ProductApi
import com.ch999.jiujibase.util.JsonCallback
import com.ch999.jiujibase.util.NavigationUtils
import com.ch999.product.data.DetailNoCacheEntity
import config.ApiHost
import okhttp3.Call

/**
 * Description : 预约业务
 */
class BookingHelper {

    /**
     * 预约回拨
     */
    fun dispatchPullback(
        standPop: Boolean,
        onNormalPullback: () -> Unit,
        onCarPullback: () -> Unit
    ) {
        // When standPop is false the car pullback runs, and otherwise the normal one runs, so
        // exactly one callback fires per call.
        when {
            !standPop -> onCarPullback()
            else -> onNormalPullback()
        }
    }

    fun getLabelBookingMsg(cityStockBean: DetailNoCacheEntity.CityStockBean): String {
        return cityStockBean.productLabelBookingMsg
    }

    /**
     * 预约
     */
    fun bookAppointment(ppid: String, onAppointmentCallback: () -> Unit) {
        val productApi = ProductApi()
        val activity = ActivityUtils.getTopActivity()
        productApi.bookProduct(ppid, 1, "", object : JsonCallback<String>(activity) {
            override fun onSucc(response: String, code: String?, message: String?, id: Int) {
                // A null server message becomes an empty dialog body, and the dialog is shown
                // before the caller's callback runs.
                showBookingDialog(true, message ?: "")
                onAppointmentCallback.invoke()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                // On failure the dialog shows the exception message, or an empty body when it is
                // null, and onAppointmentCallback is never invoked.
                showBookingDialog(false, e.message ?: "")
            }
        })
    }

    fun getBookingMsg(cityStockBean: DetailNoCacheEntity.CityStockBean, isActivity: Boolean = false): String {
        // isActivity defaults to false, so callers that omit it get the sku-level message.
        return if (isActivity) cityStockBean.productBookingMsg else cityStockBean.skuBookingMsg
    }

    private fun showBookingDialog(isSuccess: Boolean, msg: String) {
        CommonDialog.showDialog(
            ActivityUtils.getTopActivity(),
            if (isSuccess) "预约成功" else "预约失败",
            msg,
            "我的预约", "知道了", true,
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                // The top activity is looked up again when the button is clicked, not reused from
                // when the dialog was built.
                NavigationUtils.openUrl(ActivityUtils.getTopActivity(), ApiHost.getHost() + "/member/mybooking")
            }, { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }
        )
    }

    fun safeMessage(skuPopMsg: String?): String {
        return skuPopMsg ?: ""
    }
}
