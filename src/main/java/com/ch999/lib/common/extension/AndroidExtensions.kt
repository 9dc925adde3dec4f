/*
 * Adds small Android helpers: appending text with a span covering only that text, resolving a
 * color resource through ContextCompat, and inflating a layout with an optional parent.
 */
package com.ch999.lib.common.extension

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

fun SpannableStringBuilder.appendSpan(text: CharSequence, what: Any, flags: Int): SpannableStringBuilder {
    // Length before appending is the span start; "ab" plus "cd" spans 2 to 4.
    val start = length
    append(text)
    setSpan(what, start, length, flags)
    return this
}

fun Context.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun LayoutInflater.inflate(@LayoutRes resource: Int, root: ViewGroup? = null): View = this.inflate(resource, root)
