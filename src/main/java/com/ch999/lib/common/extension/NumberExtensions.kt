/*
 * Converts dp to pixels by display density; dp adds 0.5 before truncating.
 */
package com.ch999.lib.common.extension

import com.ch999.lib.common.provider.JiujiContextProvider

val Number.dpf: Float
    get() = this.toFloat() * JiujiContextProvider.getContext().resources.displayMetrics.density

val Number.dp: Int
    get() = (dpf + 0.5f).toInt()
