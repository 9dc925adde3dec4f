/*
 * Adds an internal String extension that hands the receiver string to the QR code library's core.
 */
package app.qrcode

internal fun String.logMessage() {
    cn.bingoogolapple.qrcode.core.a.e(this)
}
