/*
 * Resolves a relative path under filesDir, e.g. "cache/x" becomes filesDir/cache/x while
 * "/sdcard/x" stays as given, then deletes it with everything inside.
 */
package com.ch999.lib.common.extension

import android.content.Context
import java.io.File

/**
 * 存储清理
 */
object StorageHelper {

    /**
     * 删除 [path] 处的文件或目录，相对路径从应用的 files 目录算起；context 或 path 为 null 时什么也不做
     */
    @JvmStatic
    fun clear(context: Context?, path: String?) {
        if (context == null || path == null) return
        val file = File(path).takeIf { it.isAbsolute } ?: File(context.filesDir, path)
        file.deleteRecursively()
    }
}
