package com.ch999.commonUI

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * 通用对话框
 */
object CommonDialog {

    /**
     * 显示带标题、内容和两个按钮的对话框
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        cancelable: Boolean,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText, positiveListener)
        .setNegativeButton(negativeText, negativeListener)
        .setCancelable(cancelable)
        .show()
}
