/*
 * Receives a web view's new and previous horizontal and vertical scroll offsets.
 */
package com.calvevik.lib.webkit

interface WebViewScrollListener {
    fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
}
