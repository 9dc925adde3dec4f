// Stand-in for the QR-code library's log class; bga-qrcodecore 1.1.7 and 1.1.9 on Maven Central have no
// class with e(String). Just e(String), to Android's log.
package cn.bingoogolapple.qrcode.core

import android.util.Log

object a {

    @JvmStatic
    fun e(msg: String) {
        Log.e("QRCode", msg)
    }
}
