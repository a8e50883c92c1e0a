package com.aldenor.app.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A web page in a bottom sheet: the "url" of its arguments, titled with "title". */
class WebViewBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            contentDescription = arguments?.getString("title")
            arguments?.getString("url")?.let { loadUrl(it) }
        }
}
