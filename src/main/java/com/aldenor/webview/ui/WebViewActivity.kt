/*
 * Shows a destination's page full screen in a web view. On view setup it reads the destination
 * extra and sends it to the view model, and the resolved title and URL come back through render.
 * Closing the screen goes through the view model, which pops the router's back stack.
 */
package com.aldenor.webview.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.webview.ui.ViewEvent.CloseClick
import com.aldenor.webview.ui.ViewEvent.OpenWebSite
import app.destination.Destination
import app.ui.snackbar.MviActivity
import app.ui.snackbar.MviView
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.setStatusBarColor
import viewstate.WebViewState
import webview.R

internal class WebViewActivity : MviActivity<ViewEvent, WebViewState>() {

    override val viewModel: WebViewViewModel by viewModel()
    override val layoutRes = MviView.Requirements.requireNonZero(R.layout.activity_web_view)
    private var webView: WebView? = null

    /**
     * Does nothing until the state holds a resolved site; each render that has one sets the
     * toolbar again and reloads its URL.
     */
    override fun render(state: WebViewState) {
        state.site?.let { site ->
            findViewById<OctopusNavBar>(R.id.toolbar).apply {
                setTitle(site.title)
                setNavigationClickListener { viewModel.sendEvent(CloseClick) }
            }
            webView?.loadUrl(site.url)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        findViewById<View>(R.id.status_bar).setStatusBarColor()
        // Kept so that render and onDestroy can reach the view; a plain WebViewClient keeps link
        // navigation inside this web view.
        webView = findViewById<WebView>(R.id.web_view)?.also { view ->
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            view.webViewClient = WebViewClient()
        }
        // With no destination extra the screen still sends an event, falling back to
        // Destination.RefreshDestination.
        intent.getParcelableExtra<Destination>("keyWebViewToOpen").also { siteToOpen ->
            viewModel.sendEvent(OpenWebSite(siteToOpen ?: Destination.RefreshDestination))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sent after the default back handling, so the router also pops its back stack.
        viewModel.sendEvent(CloseClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
        // Cleared so that a render arriving after destroy finds no web view to load into.
        webView = null
    }
}
