/*
 * Page show and hide hooks, both of which default to doing nothing.
 */
package com.ch999.product.utils

interface PageLifecycle {
    fun onPageShow() {
    }
    fun onPageHide() {
    }
}
