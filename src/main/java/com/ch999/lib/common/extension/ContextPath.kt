/*
 * Lets a possibly null Context pass a path to StorageHelper.clear.
 */
package com.ch999.lib.common.extension

import android.content.Context

fun Context?.clearPath(path: String?) {
    StorageHelper.clear(this, path)
}
