/*
 * Entry activity for the splash flow: on creation it reads incoming links, hosts the splash
 * navigation graph and binds the shared navigation controller. Deep links go through Firebase
 * Dynamic Links first, then fall back to a "deeplink" string extra and then to the intent data,
 * and the last path segment of the chosen link selects a method on the view model's deep link
 * router. Separately, the intent data is reported to Adjust. When that data contains the NFC host,
 * only its adj_deeplink parameter goes to the view model as an Adjust link.
 */
package com.aldenor.app.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.adjust.sdk.Adjust
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.aldenor.app.R
import com.aldenor.ui.base.BaseActivity
import app.navigation5.NavigationController
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import timber.log.Timber

internal class SplashActivity : BaseActivity() {

    private val viewModelLazy: SplashActivityViewModel by inject()
    override val viewModel: SplashActivityViewModel
        get() = viewModelLazy
    /**
     * This is public so SplashFragment can read isForceUpdateRequired from the activity's view
     * model.
     */
    val lazyViewModel: SplashActivityViewModel by lazy { viewModel }

    /**
     * Routing happens asynchronously in the success listener, after onCreate has moved on, and
     * failures are only logged.
     */
    private fun handleDynamicLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener { data ->
                if (data == null) {
                    val link = intent.getStringExtra("deeplink")?.run(Uri::parse)
                    if (link != null) {
                        // Only the last segment selects the route: a link ending in
                        // /wallet?voucher=X gives the segment wallet and the promo code X.
                        link.lastPathSegment?.let { segment ->
                            routeDeepLink(segment, link)
                        }
                    } else {
                        intent.data?.let {
                            val segment = it.lastPathSegment
                            if (segment != null) routeDeepLink(segment, it)
                        }
                    }
                } else {
                    data.link?.lastPathSegment?.let { routeDeepLink(it, data.link) }
                }
            }.addOnFailureListener { Timber.d(it) }
    }

    /**
     * The link is nullable, so each query parameter read below becomes null when the link or the
     * parameter is absent, and the router methods receive those nulls as they are.
     */
    private fun routeDeepLink(segment: String, link: Uri?) {
        when (segment) {
            "inbox" -> {
                viewModel.deepLinkRouter().onInbox()
            }
            "wallet" -> {
                val promoCode = link?.getQueryParameter("voucher")
                viewModel.deepLinkRouter().onWallet(promoCode)
            }
            "shop", "shop-details" -> {
                val shopId = link?.getQueryParameter("id")
                val source = link?.getQueryParameter("source")
                viewModel.deepLinkRouter().onShop(shopId, source)
            }
            "swap-how-to" -> {
                viewModel.deepLinkRouter().onSwapHowTo()
            }
            "loyalty-program" -> {
                val campaign = link?.getQueryParameter("id")
                viewModel.deepLinkRouter().onLoyaltyProgram(campaign)
            }
            "loyalty-program-reward" -> {
                val campaign = link?.getQueryParameter("id")
                viewModel.deepLinkRouter().onLoyaltyProgramReward(campaign)
            }
            "invite-friends-share" -> {
                viewModel.deepLinkRouter().onInviteFriendsShare()
            }
            "email-verification-successful" -> {
                viewModel.deepLinkRouter().onEmailVerificationSuccessful()
            }
            "driver-license" -> {
                viewModel.deepLinkRouter().onDriverLicense()
            }
            "how-to-ride" -> {
                viewModel.deepLinkRouter().onHowToRide()
            }
            "settings" -> {
                viewModel.deepLinkRouter().onSettings()
            }
            else -> {
                // Unknown segments are pushed into the router's fallback consumer as raw segment
                // text.
                viewModel.deepLinkRouter().fallback().accept(segment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Dynamic link handling logic
        handleDynamicLink()
        // Adjust deep link handling logic
        // Check if the intent contains a nfc tag deep link
        val link = intent?.data
            ?.toString()
            ?.let {
                // For data containing the NFC host string, only its adj_deeplink query parameter
                // is kept, and that may be null; any other data string is passed on whole.
                if (it.contains(getString(R.string.nfc_host))) {
                    Uri.parse(it).getQueryParameter("adj_deeplink")
                } else {
                    it
                }
            }
        // Handle deep link events if intent contains a deep link
        Adjust.appWillOpenUrl(intent?.data, applicationContext)
        // handleAdjustLink only runs when a link string was obtained.
        if (link != null) viewModel.handleAdjustLink(link)
        // The non-null assertion requires activity_splash to contain nav_host_fragment; otherwise
        // onCreate throws.
        val navController = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
        // The intent's extras become the arguments of the graph's start destination.
        navController.setGraph(R.navigation.splash_flow_graph, intent.extras)
        // A route to a screen of this graph (the my-tier splash) goes over the start destination
        // before that launches: the router finds the graph through the host made primary here.
        supportFragmentManager.executePendingTransactions()
        get<NavigationController>().bindToActivity(this, null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only Adjust is told about a new intent; dynamic link routing and the NFC check run just
        // in onCreate.
        Adjust.appWillOpenUrl(intent?.data, applicationContext)
    }
}
