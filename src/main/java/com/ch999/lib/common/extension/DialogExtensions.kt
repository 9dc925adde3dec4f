/*
 * Dismisses and shows dialogs without letting exceptions escape; showing first walks the
 * ContextWrapper chain to the host Activity and skips if none is found or it is finishing.
 */
package com.ch999.lib.common.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface

fun DialogInterface?.dismissQuietly() {
    if (this == null) return
    try {
        dismiss()
    } catch (ignored: Throwable) {
        // 静默吞下
    }
}

fun Dialog?.dismissSafely() {
    if (this == null) return
    // Unlike dismissQuietly, a dialog that is not showing is left alone.
    if (!isShowing) return
    try {
        dismiss()
    } catch (ignored: Throwable) {
        // 静默吞下
    }
}

private fun Context?.findActivity(): Activity? = when {
    this is Activity -> this
    // Recurses through baseContext until an Activity or a non-wrapper context ends it.
    this is ContextWrapper -> this.baseContext.findActivity()
    else -> null
}

fun Dialog?.showIfActive() {
    if (this == null) return
    try {
        val activity = context.findActivity()
        // 仅在能找到宿主 Activity 且其未结束时显示
        if (activity == null || activity.isFinishing) return
        show()
    } catch (ignored: Throwable) {
        // 静默吞下
    }
}
