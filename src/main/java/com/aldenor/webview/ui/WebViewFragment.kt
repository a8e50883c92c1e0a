/*
 * Shows a destination's page in an expandable bottom sheet, using the same view model and events
 * as the full-screen activity. onViewReady finds the loading and grabber views, sets up the web
 * view and the sheet behavior, and then sends the destination argument; render loads the resolved
 * URL. The web view's scroll position is stored in scrollY so the drag callback can keep the sheet
 * expanded while the page is scrolled. When a finished page URL contains the optional redirect
 * argument, the screen closes.
 */
package com.aldenor.webview.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.octopus.widget.OctopusSheetGrabber
import com.aldenor.webview.ui.ViewEvent.CloseClick
import com.aldenor.webview.ui.ViewEvent.OpenWebSite
import com.aldenor.webview.util.ObservableWebView
import app.destination.Destination
import mvi.LayoutId
import app.ui.snackbar.MviBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.WebViewState
import webview.R
import theme.R as ThemeR

internal class WebViewFragment : MviBottomSheet<ViewEvent, WebViewState>() {

    override val viewModel: WebViewViewModel by viewModel()
    override val layoutRes = LayoutId.of(R.layout.fragment_web_view)

    /**
     * Last vertical scroll offset reported by the web view; 0 means the page is at its top, the
     * only position where dragging can move the sheet.
     */
    private var scrollY = 0
    private var webView: ObservableWebView? = null
    private var sheetGrabber: OctopusSheetGrabber? = null
    /**
     * Made visible when the web view is set up and hidden each time a page finishes loading.
     */
    private var loadingView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, ThemeR.style.WebViewBottomSheetTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        // Cleared so that later renders or callbacks do not reach a destroyed web view.
        webView = null
    }

    override fun render(state: WebViewState) {
        state.site?.let { site ->
            view?.findViewById<OctopusNavBar>(R.id.toolbar)?.apply {
                setTitle(site.title)
                setNavigationClickListener { viewModel.sendEvent(CloseClick) }
            }
            webView?.loadUrl(site.url)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        loadingView = view?.findViewById(R.id.loading)
        sheetGrabber = view?.findViewById(R.id.sheet_grabber)
        // Runs before the destination event is sent, so webView is already set when a render
        // follows. If the redirect argument is absent, no page closes the screen automatically.
        setupWebView(arguments?.getString("redirect_url_param", null))
        // Only registers a show listener; the sheet behavior is configured when the dialog is
        // actually shown.
        setupDialog()
        arguments?.also { intentArguments ->
            intentArguments.getParcelable<Destination>("keyWebViewToOpen").also { siteToOpen ->
                viewModel.sendEvent(OpenWebSite(siteToOpen ?: Destination.RefreshDestination))
            }
        }
    }

    private fun setupDialog() {
        dialog?.setOnShowListener { dialog ->
            (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { content ->
                    val behavior = BottomSheetBehavior.from(content)
                    behavior.isDraggable = true
                    // Opens fully expanded and is hideable, so a downward drag can reach
                    // STATE_HIDDEN, which the callback turns into a dismiss.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isHideable = true
                    sheetGrabber?.attachBehavior(behavior)
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            when {
                                // Keep the sheet open while the page itself is scrolled down
                                newState == BottomSheetBehavior.STATE_DRAGGING && scrollY > 0 -> {
                                    // For example, with scrollY at 300 a drag that starts is
                                    // snapped back to expanded, so the gesture scrolls the page
                                    // instead of moving the sheet.
                                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                                }
                                // Hiding the sheet ends the dialog by dismissing it.
                                newState == BottomSheetBehavior.STATE_HIDDEN -> dialog.dismiss()
                                else -> Unit
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                    })
                }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(redirectUrl: String?) {
        webView = view?.findViewById<ObservableWebView>(R.id.web_view)?.also { view ->
            view.onScrollChangedCallback = object : ObservableWebView.OnScrollChangedListener {
                override fun onScrolled(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
                    // Only the vertical offset is kept; horizontal scrolling has no effect on the
                    // sheet.
                    scrollY = top
                }
            }
            view.settings.javaScriptEnabled = true
            view.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    loadingView?.visibility = View.GONE
                    // This is a substring match checked on every finished page: a redirect value
                    // of done matches any finished URL that contains done anywhere.
                    if (redirectUrl != null && url != null && url.contains(redirectUrl)) {
                        viewModel.sendEvent(CloseClick)
                    }
                }
            }
            // The loading indicator appears as soon as the web view exists and stays until the
            // first onPageFinished.
            loadingView?.visibility = View.VISIBLE
        }
    }
}
