// Stand-in for the QR-code library's log class, which no registry serves: just e(String), to Android's log.
package cn.bingoogolapple.qrcode.core

import android.util.Log

object a {

    @JvmStatic
    fun e(msg: String) {
        Log.e("QRCode", msg)
    }
}
