@file:Suppress("DEPRECATION")

package com.scorpio.mylib.utils

import android.preference.PreferenceManager
import com.blankj.utilcode.util.Utils

/**
 * 应用默认 SharedPreferences 的读取
 */
object PreferencesUtil {

    /**
     * [key] 下存的 long，没有时为 0
     */
    @JvmStatic
    fun getLong(key: String): Long = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getLong(key, 0)
}
