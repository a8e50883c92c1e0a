/*
 * Shows one of several fixed web pages inside an in-app WebView, picked by a WebViewPage name
 * passed in the intent extra keyWebViewToOpen. onCreate binds the view model, enables JavaScript
 * and keeps navigation inside the WebView. It then loads the chosen page and sets the matching
 * screen title. Back presses are forwarded to the view model, and while resumed its cancel signal
 * finishes the activity, with or without an animation depending on a second intent extra.
 */
package com.aldenor.app.ui.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.app.databinding.ActivityWebviewBinding
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.util.finishWithAnimation
import org.koin.android.ext.android.inject

class WebViewActivity : BaseActivity<WebViewViewModel>() {

    companion object

    override val viewModel by inject<WebViewViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityWebviewBinding>(
            this,
            R.layout.activity_webview
        )
        binding.vm = viewModel
        // JavaScript and the WebViewClient are set before any loadUrl, so the first page already
        // runs its scripts. Having a WebViewClient makes tapped links load in this WebView instead
        // of being handed to a browser.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        val webViewToOpenString: String? = intent.getStringExtra("keyWebViewToOpen")
        // A missing extra falls back to HELP. A name that matches no constant makes valueOf throw
        // IllegalArgumentException, and the match is case-sensitive.
        val webViewToOpen: WebViewPage =
            WebViewPage.valueOf(webViewToOpenString ?: WebViewPage.HELP.name)

        // Each branch pairs one page with one title string, and some titles are shared: TNC,
        // MOPED_TNC and SHOP_TNC all show terms_and_conditions. A constant handled by none of the
        // branches leaves the WebView with no page loaded.
        if (webViewToOpen == WebViewPage.HELP) {
            findViewById<WebView>(R.id.webView).loadUrl("https://www.scooters.example/help/")
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.help_webview_title)
        } else if (webViewToOpen == WebViewPage.TNC) {
            findViewById<WebView>(R.id.webView).loadUrl("https://www.scooters.example/terms-and-conditions/")
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.terms_and_conditions)
        } else if (webViewToOpen == WebViewPage.MOPED_TNC) {
            findViewById<WebView>(R.id.webView).loadUrl("https://www.scooters.example/terms-and-conditions/germany/e-mopeds/")
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.terms_and_conditions)
        } else if (webViewToOpen == WebViewPage.PRIVACY) {
            findViewById<WebView>(R.id.webView).loadUrl("https://www.scooters.example/privacy-policy/")
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.privacy_policy_webview_title)
        } else if (webViewToOpen == WebViewPage.PRIVACY_UK) {
            findViewById<WebView>(R.id.webView).loadUrl("https://www.scooters.example/privacy-policy-uk/")
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.privacy_policy_webview_title)
        } else if (webViewToOpen == WebViewPage.WHERE_TO_FIND) {
            findViewById<WebView>(R.id.webView).loadUrl("https://www.scooters.example/where-to-find-us/")
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.where_to_find_us_webview_title)
        } else if (webViewToOpen == WebViewPage.SHOP_TNC) {
            // Unlike the fixed addresses in the other branches, the shop terms and the two loyalty
            // pages take their address from string resources. Their address can therefore differ
            // by resource configuration, such as locale.
            findViewById<WebView>(R.id.webView).loadUrl(getString(R.string.shop_terms_url))
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.terms_and_conditions)
        } else if (webViewToOpen == WebViewPage.CONTACT) {
            findViewById<WebView>(R.id.webView).loadUrl("https://www.scooters.example/contact/")
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.contact_support_title)
        } else if (webViewToOpen == WebViewPage.LOYALTY_HOW_IT_WORKS) {
            findViewById<WebView>(R.id.webView).loadUrl(getString(R.string.loyalty_program_terms_url_v2))
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.shop_terms_and_conditions_title)
        } else if (webViewToOpen == WebViewPage.LOYALTY_FAQ) {
            findViewById<WebView>(R.id.webView).loadUrl(getString(R.string.loyalty_program_faq_url))
            findViewById<TextView>(R.id.webViewScreenTitle).text =
                getString(R.string.loyalty_program_faq_title)
        }
    }

    override fun onResume() {
        super.onResume()

        addDisposable(
            viewModel.output.cancelActivity().subscribe({
                // If keyFinishWithAnimation is missing it defaults to false, which gives a plain
                // finish.
                if (intent.getBooleanExtra("keyFinishWithAnimation", false)) {
                    finishWithAnimation()
                } else {
                    finish()
                }
            }, ErrorConsumer)
        )
    }

    /**
     * super is not called, so a back press does not finish the activity directly. The view model
     * decides what happens, and the activity closes through the cancelActivity subscription above.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
