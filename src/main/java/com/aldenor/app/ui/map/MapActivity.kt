/*
 * Hosts the map screen: it binds MapViewModel to the layout, turns incoming intents and recorded
 * pending links into view model actions, and runs the navigation drawer. Intents pass through
 * applyPreselection and then handleDeepLink, both on creation and in onNewIntent, while the
 * DeepLinkRepository flags are read only in onCreate. On each resume it rebinds the
 * NavigationController and subscribes to two view model streams. The rental state locks or unlocks
 * the drawer, and the navigator's events are mapped to screens, a dialog or the app inbox.
 * Fragment callbacks and the drawer presenter are set up in onCreate and released in onDestroy.
 */
package com.aldenor.app.ui.map

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import app.ui.theme.OctopusTheme
import app.featureflags2.RadarV2RetentionFeature
import app.navigation5.NavigationController
import app.radar.destination.OblaFenDestination
import featureflags.FeatureFlagUseCase
import com.aldenor.app.BuildConfig
import com.aldenor.app.MapFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.app.databinding.ActivityMapBinding
import com.aldenor.app.model.RentalState
import com.aldenor.app.ownership.Owner
import com.aldenor.app.ownership.OwnershipTeam
import com.aldenor.app.ui.documentverification.DocumentVerificationActivity
import com.aldenor.app.ui.map.listener.MapNavigationListener
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.registration.RegistrationLauncher
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.app.utils.ignoreNulls
import com.aldenor.app.utils.ioToMain
import com.aldenor.ui.util.openUrl
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.util.navigate
import deeplink.DeepLinkRepository
import drawer.DrawerItemContent
import drawer.DrawerMenuPresenter
import kotlinx.coroutines.launch
import redeemcode.destination.AutoRedeemDestination
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Owner(team = OwnershipTeam.SEARCH_AND_RIDE)
class MapActivity : BaseActivity() {

    /**
     * Set in onCreate by DataBindingUtil; as with any lateinit, reading it before then throws.
     */
    private lateinit var binding: ActivityMapBinding

    /**
     * Built on first read by the initializer that MapViewModelProvider returns; the first read
     * happens in onCreate, where it is handed to the binding.
     */
    override val viewModel: MapViewModel by lazy(MapViewModelProvider(this, null, null))

    private val drawerMenuPresenter: DrawerMenuPresenter by inject()

    val lazyViewModel: MapViewModel by lazy { viewModel }

    /**
     * Created with the activity itself, but it only receives callbacks between its registration in
     * onCreate and its unregistration in onDestroy.
     */
    private val navigationListener = MapNavigationListener(this)

    /**
     * Routes on the URI's last path segment alone, so the rest of the path and the host play no
     * part. A null intent, null data or an unlisted segment does nothing. Query values are passed
     * on as read, null when absent: a link ending in wallet with no voucher parameter calls
     * onWalletVoucher(null). Both shop-details and shop open the shop with the id and source
     * parameters.
     */
    private fun handleDeepLink(save: Intent?) {
        save?.data?.apply {
            when (lastPathSegment) {
                "email-verification-successful" -> viewModel.actions.onEmailVerificationSuccessful()
                "invite-friends-share" -> viewModel.actions.onInviteFriendsShare()
                "wallet" -> viewModel.actions.onWalletVoucher(save.data?.getQueryParameter("voucher"))
                "driver-license" -> viewModel.actions.onDriverLicense()
                "inbox" -> viewModel.actions.onInbox()
                "settings" -> viewModel.actions.onSettings()
                "shop-details", "shop" -> viewModel.actions.onShop(MapViewModel.DeepLink(save.data?.getQueryParameter("id"), save.data?.getQueryParameter("source")))
                "swap-how-to" -> viewModel.actions.onSwapHowTo()
                "loyalty-program" -> viewModel.actions.onLoyaltyProgram(save.data?.getQueryParameter("id"))
                "loyalty-program-reward" -> viewModel.actions.onLoyaltyProgramReward(save.data?.getQueryParameter("id"))
                "how-to-ride" -> viewModel.actions.onHowToRide()
                "radar" -> viewModel.actions.onRadar()
                else -> Unit
            }
        }
    }

    /**
     * The links the launcher recorded (a notification's "deeplink", DeepLinkActions) open as the map's own links
     * do; each is cleared once taken.
     */
    private fun handlePendingDeepLinks(links: DeepLinkRepository) = with(links) {
        // The flags are checked in this fixed order, so if several are set, every matching action
        // fires in one pass, each flag being reset right after its action runs.
        if (emailVerificationDeepLink) viewModel.actions.onEmailVerificationSuccessful().also { emailVerificationDeepLink = false }
        if (referralDeepLink) viewModel.actions.onInviteFriendsShare().also { referralDeepLink = false }
        if (walletDeepLink) viewModel.actions.onWalletVoucher(null).also { walletDeepLink = false }
        if (driversLicenseDeepLink) viewModel.actions.onDriverLicense().also { driversLicenseDeepLink = false }
        if (inboxDeepLink) viewModel.actions.onInbox().also { inboxDeepLink = false }
        if (settingsDeepLink) viewModel.actions.onSettings().also { settingsDeepLink = false }
        // A non-null source is what triggers the shop; inAppShopArticleId goes along as it stands
        // and may be null.
        inAppShopDeepLink?.let { source ->
            viewModel.actions.onShop(MapViewModel.DeepLink(inAppShopArticleId, source))
            inAppShopDeepLink = null
        }
        if (howToRideDeepLink) viewModel.actions.onHowToRide().also { howToRideDeepLink = false }
        if (radarDeepLink) viewModel.actions.onRadar().also { radarDeepLink = false }
    }

    /**
     * Searches the children of the nav host fragment, not the activity's own fragments, and
     * returns null when the host is missing or no MapFragment is among its current children.
     */
    private fun findMapFragment(): MapFragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
            ?.firstOrNull { it is MapFragment } as? MapFragment

    private fun applyPreselection(save: Intent?) {
        val intentBundle = save?.extras
        // A preselection is taken only when the extras hold the preselectionResult key, and it is
        // parsed through MapActivityArgs. Any other intent, including one with no extras, sets it
        // to null, so a later intent clears an earlier choice.
        viewModel.preselectionResult = intentBundle?.takeIf { bundle ->
            bundle.containsKey("preselectionResult")
        }?.let { bundle ->
            MapActivityArgs.fromBundle(bundle).preselectionResult
        }
    }

    fun openDrawer() {
        // START follows layout direction, so in a right-to-left layout the drawer opens from the
        // right edge.
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
    }

    override fun onCreate(save: Bundle?) {
        super.onCreate(save)
        // The layout must be set before anything below calls findViewById; the binding then gets
        // the view model so layout expressions can read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map)

        binding.viewModel = viewModel

        // Preselection is applied before deep links are handled, the same order onNewIntent uses.
        applyPreselection(intent)
        handleDeepLink(intent)
        // Pending links come from the repository Koin supplies and are read only here, not on
        // later intents.
        handlePendingDeepLinks(get())
        setupVersionLabel()
        setupDrawerMenu()
        // A staff rider's analytics bubble starts here, or once the overlay permission is given (onActivityResult).
        get<app.analytics3.AnalyticsTracker>().attach(this)
        // Every drawer close is reported to the view model, whether it came from a swipe, the back
        // press or a navigation event.
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(
            object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerClosed(drawerView: View) {
                    viewModel.onDrawerClosed()
                }
            }
        )

        // Registered recursively, so callbacks also fire for fragments in child fragment managers
        // such as the nav host's.
        supportFragmentManager.registerFragmentLifecycleCallbacks(navigationListener, true)
    }

    /** The drawer shows the menu sections; a signed-out rider's header opens the sign-in. */
    private fun setupDrawerMenu() {
        val drawerItemContent = get<DrawerItemContent>()
        findViewById<ComposeView>(R.id.drawerMenu).setContent {
            // collectAsState recomposes the drawer content each time the presenter's state emits a
            // new value.
            val state by drawerMenuPresenter.state.collectAsState()
            OctopusTheme { drawerItemContent.content(state) }
        }
    }

    private fun setupVersionLabel() {
        // The English locale keeps the digits and layout of the date fixed whatever the device
        // language is; the time zone is the device default.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)

        val label = findViewById<TextView>(R.id.versionLabel)
        // The label shows a fixed version string through the navigation_drawer_version resource.
        label.text = getString(R.string.navigation_drawer_version, "3.9.48")
        // A long press copies a longer string built from the version, a dash, the number below,
        // another dash and the build time in yyyy-MM-dd HH:mm form.
        label.setOnLongClickListener {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    "Version info",
                    String.format("%s-%s - %s", "3.9.48", 40001753.toString(), dateFormat.format(Date(BuildConfig.BUILD_TIME)))
                )
            )
            Toast.makeText(this, "Version info copied to clipboard", Toast.LENGTH_LONG).show()
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter and the fragment callbacks are released here, pairing with their setup in
        // onCreate.
        drawerMenuPresenter.onDestroy()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(navigationListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded with its request and result codes, whatever request it
        // answers.
        get<app.analytics3.AnalyticsTracker>().setDimensions(requestCode, resultCode)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A new intent to the running activity repeats only the preselection and link parsing;
        // none of the other setup from onCreate runs again.
        applyPreselection(intent)
        handleDeepLink(intent)
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawerLayout)
        // An open drawer takes the back press and simply closes; only when it is closed does back
        // reach the default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The NavigationController is rebound to this activity on every resume.
        get<NavigationController>().bindToActivity(this, null)
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed;
        // the section-click action it passes sends the rider to registration.
        lifecycleScope.launch {
            drawerMenuPresenter.handleSectionClick(onSectionClick = {
                navigate(this@MapActivity, MapFragmentDirections.actionToRegistrationActivity())
            })
        }

        addDisposable(
            viewModel.output.rentalState.ignoreNulls()
                .ioToMain().subscribe {
                    // Null rental states are dropped before this point. A running rental locks the
                    // drawer closed, and any other state unlocks it; ioToMain delivers the updates
                    // on the main thread, where the view is touched.
                    val drawerLockMode =
                        if (it is RentalState.Running) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
                    findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(
                        drawerLockMode
                    )
                }
        )

        // Errors from the navigator stream go to ErrorConsumer rather than ending in an unhandled
        // exception.
        addDisposable(
            viewModel.navigator.subscribe(
                {
                    val drawer = findViewById<DrawerLayout>(R.id.drawerLayout)
                    // Each event first schedules closing the drawers after the platform's medium
                    // animation time; that close runs after the delay whatever the branch below
                    // does.
                    drawer.postDelayed({ drawer.closeDrawers() }, resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                    when (it) {
                        is AppNavigationEvent.WebViewEvent ->
                            openUrl(it.siteToOpen)
                        is AppNavigationEvent.OpenCouponEvent ->
                            navigate(this, MapFlowGraphDirections.actionToWalletActivity())
                        is AppNavigationEvent.OpenHomeEvent ->
                            get<NavigationController>().navigateTo(AutoRedeemDestination)
                        // The radar opens while its flag is on; otherwise its link is dropped.
                        is AppNavigationEvent.OpenRadarEvent ->
                            if (get<FeatureFlagUseCase>().isEnabled(RadarV2RetentionFeature)) {
                                get<NavigationController>().navigateTo(OblaFenDestination)
                            }
                        is AppNavigationEvent.OpenSettingsEvent ->
                            navigate(this, MapFlowGraphDirections.actionToPaymentActivity())
                        is AppNavigationEvent.OpenHelpEvent ->
                            RegistrationLauncher.launch(this) {
                                // The onboarding screen opens from within the callback
                                // RegistrationLauncher is given.
                                navigate(this, MapFlowGraphDirections.actionToOnboardingActivity())
                            }
                        is AppNavigationEvent.OpenSupportEvent -> {
                            // The dialog's confirm button opens onboarding, and cancel only
                            // dismisses it.
                            AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
                                .setTitle(R.string.voucher_dialog_title)
                                .setMessage(R.string.voucher_dialog_message)
                                .setPositiveButton(R.string.voucher_dialog_cta) { _, _ ->
                                    navigate(this, MapFlowGraphDirections.actionToOnboardingActivity())
                                }
                                .setNegativeButton(R.string.cancel_cta) { _, _ ->
                                }
                                .create()
                                .show()
                        }
                        is AppNavigationEvent.OpenLegalEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToFreeRidesActivity())
                        }
                        is AppNavigationEvent.OpenDefaultEvent.OpenDefaultDetailEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToSettingsActivity())
                        }
                        is AppNavigationEvent.OpenRootEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToInternalSettingsActivity())
                        }
                        is AppNavigationEvent.OpenBillingEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToDriversLicenseStatusActivity())
                        }
                        is AppNavigationEvent.HowToRide -> {
                            drawer.closeDrawers()
                            // Closes the drawer at once rather than waiting for the delayed close,
                            // then asks the map fragment, if it is shown, for the safety how-to.
                            findMapFragment()?.showSafetyHowTo()
                        }
                        is AppNavigationEvent.FlagSelectedEvent -> {
                            val navigation = MapFlowGraphDirections.actionToVerificationActivity().setTwoButtonsEnabled(it.flag)
                            navigate(this, navigation)
                            // The map finishes after starting verification, so it is not left in
                            // the back stack behind that screen.
                            finish()
                        }
                        is AppNavigationEvent.OpenOffersEvent -> {
                            navigate(this, MapFragmentDirections.actionToRegistrationActivity())
                        }
                        is AppNavigationEvent.OpenMapEvent -> {
                            navigate(this, MapFragmentDirections.actionToOnboardingActivity())
                        }
                        is AppNavigationEvent.OpenTutorialEvent -> {
                            navigate(this, MapFragmentDirections.actionToRideHistoryFragment())
                        }
                        is AppNavigationEvent.OpenWaitlistEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToShopActivity())
                        }
                        is AppNavigationEvent.OpenPrivacyCenterEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToRideActivity().setShowHowTo(true))
                        }
                        is AppNavigationEvent.OpenChatEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToSubscriptionDetailsActivity())
                        }
                        is AppNavigationEvent.OpenVerificationEvent -> {
                            // Builds the style for the library's app inbox; the title comes from
                            // the app_inbox_title string.
                            val inboxStyleConfig = com.clevertap.android.sdk.CTInboxStyleConfig().apply {
                                setNavBarColor("#001C6E")
                                setSelectedTabColor("#001C6E")
                                setNavBarTitle(getString(R.string.app_inbox_title))
                                setNavBarTitleColor("#FFFFFF")
                                setInboxBackgroundColor("#F5F5F5")
                            }
                            val cleverTapInstance = com.clevertap.android.sdk.CleverTapAPI.getDefaultInstance(this)
                            // getDefaultInstance can return null, and then no inbox is shown.
                            cleverTapInstance?.showAppInbox(inboxStyleConfig)
                        }
                        is AppNavigationEvent.FlagResetEvent -> {
                            val intent = Intent(this, DocumentVerificationActivity::class.java)
                            // The event's flag travels to DocumentVerificationActivity as the
                            // extra_is_from_vehicle_card extra.
                            intent.putExtra("extra_is_from_vehicle_card", it.flag)
                            startActivity(intent)
                        }
                        is AppNavigationEvent.OpenDefaultEvent -> {
                            // Opens the account screen with false, whereas AccountDetails passes
                            // its own showSuccessfulVerificationSnackbar value.
                            navigate(this, MapFlowGraphDirections.actionToAccountActivity(false))
                        }
                        is AppNavigationEvent.IssueReportEvent -> {
                            // The issue code and the entry point are passed on as navigation
                            // arguments.
                            val navigation = MapFlowGraphDirections.actionToIssueReport(it.code, it.entryPoint)
                            navigate(this, navigation)
                        }
                        is AppNavigationEvent.OpenQrEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToLoyaltyRedeemActivity())
                        }
                        is AppNavigationEvent.OpenSectionEvent -> {
                            navigate(this, MapFlowGraphDirections.actionToLoyaltyActivity())
                        }
                        is AppNavigationEvent.AccountDetails -> {
                            navigate(this, MapFlowGraphDirections.actionToAccountActivity(it.showSuccessfulVerificationSnackbar))
                        }
                    }
                    // Tracked once per event after whichever branch ran, including a radar event
                    // dropped because its flag is off.
                    AnalyticsTracker.track(AnalyticsEvent.MapNavigationEvent)
                },

                ErrorConsumer
            )
        )

        // Runs only after both subscriptions above are attached.
        viewModel.onScreenResumed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Focus changes are forwarded only when a MapFragment is currently in the nav host.
        findMapFragment()?.onWindowFocusChanged(hasFocus)
    }
}
