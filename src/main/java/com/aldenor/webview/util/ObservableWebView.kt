/*
 * Extends WebView so that one optional listener receives each scroll-position change, with the new
 * and previous left and top offsets, after the base view has handled it.
 */
package com.aldenor.webview.util

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that reports scroll changes to an optional callback.
 */
class ObservableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    var onScrollChangedCallback: OnScrollChangedListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // With no listener set, the scroll change is dropped without any report.
        onScrollChangedCallback?.onScrolled(l, t, oldl, oldt)
    }

    interface OnScrollChangedListener {
        fun onScrolled(left: Int, top: Int, oldLeft: Int, oldTop: Int)
    }
}
