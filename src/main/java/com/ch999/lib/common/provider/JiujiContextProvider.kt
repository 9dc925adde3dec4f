/*
 * getContext returns the Application from blankj Utils.getApp, never an activity context.
 */
package com.ch999.lib.common.provider

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * 提供应用的 Context，调用方无需初始化
 */
class JiujiContextProvider {

    companion object {

        fun getContext(): Context = Utils.getApp()
    }
}
