/*
 * openUrl fires an ACTION_VIEW intent for the parsed URL and does nothing when the context is
 * null.
 */
package com.ch999.jiujibase.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 页面跳转
 */
class NavigationUtils {

    companion object {

        /**
         * 打开 [url]
         */
        fun openUrl(context: Context?, url: String) {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
