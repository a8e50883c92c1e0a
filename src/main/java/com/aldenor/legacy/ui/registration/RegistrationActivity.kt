/*
 * Hosts the registration flow and maps account-state events from the shared event bus to
 * navigation, finishing itself for some of them. On each resume it subscribes to those events and
 * to the view model's resolution relay, then checks location permission. The permission screen's
 * callback, successful resolution results and the resume check all lead to the same test, which
 * loads the country code once permission exists.
 */
package com.aldenor.legacy.ui.registration

import app.accountdelete.contract.AccountScreenType
import app.accountdelete.contract.RestoreAccountScreen
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.AlertDialogConsumer
import app.featureflags2.LayoutIds
import app.featureflags2.NavDirections
import app.pricing.parse.isGooglePlayServicesAvailable
import app.resources2.hideKeyboard
import app.resources2.navigateFromActivity
import app.result.PermissionUtils
import app.result.RxSchedulers
import app.result.subscribeSafely
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import app.ui.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import app.location.LocationScreen
import navigator.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

@Suppress("CANNOT_INFER_VISIBILITY", "MANY_IMPL_MEMBER_NOT_IMPLEMENTED")
class RegistrationActivity : BaseActivity() {

    companion object

    /**
     * Koin resolves this eagerly when the activity is constructed, unlike the lazy inject
     * delegates around it.
     */
    private val tracker: AlertDialogConsumer = get()
    private val flowHandler: RestoreAccountScreen by inject()
    private val permissionRouter: LocationScreen by inject()

    /**
     * When the permission screen returns with permission present, the country code loads; otherwise
     * the check in onResume launches the permission screen again.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code is not inspected, so only the current permission state decides, even if
        // the user backed out after granting.
        if (PermissionUtils.hasPermissions(this, PermissionUtils.locationPermissions())) {
            getMainComponent().loadCountryCode()
        }
    }

    /**
     * getMainComponent and navigator both return this one instance, so RegistrationViewModel must
     * also be a Navigator.
     */
    private val viewModel: RegistrationViewModel by inject()

    /**
     * The extra is read from the launching intent on each access, a missing extra counts as false,
     * and in this class it goes only to phone entry.
     */
    val isNewFlow: Boolean
        get() = intent.getBooleanExtra("isNewFlow", false)

    override fun getMainComponent(): RegistrationViewModel = viewModel

    fun navigator(): Navigator = getMainComponent()

    override fun onSnackbarAction() {
        getMainComponent().loadConfigurationAndMethods()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityRegistration)

        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayShowTitleEnabled(false)

        isGooglePlayServicesAvailable()

        tracker.show(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar up arrow reports android.R.id.home and is routed to the back handler, so up
        // and back act alike.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are added on every resume; addResumeSubscription in the base activity is expected
        // to release them on pause, otherwise events would be handled more than once.
        observeNavigationEvents()

        // The relay is observed on the main thread because startResolutionForResult launches UI
        // from this activity.
        val resolutionSource = getMainComponent().resolutionSource
        resolutionSource
            .getResolutionRelay()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resolvable ->
                // Request code 1 is handled in onActivityResult
                resolvable.startResolutionForResult(this, 1)
            }
            .addResumeSubscription()

        // This runs on every resume, so when permission is already held the country code is
        // reloaded each time, not only the first.
        ensureLocationPermission()
    }

    fun observeNavigationEvents() {
        // Each event type maps to one action, and unlisted types fall to the empty else and are
        // ignored.
        RxSchedulers.applySchedulers(RideEventBus.events).subscribeSafely { event ->
                when (event) {
                    is AccountState.Confirmed -> {
                        getMainComponent().loadConfigurationAndMethods()
                    }
                    is AccountState.Toggle -> {
                        // The keyboard is hidden before navigating away, and finish() then removes
                        // this activity from the back stack.
                        currentFocus?.hideKeyboard()
                        val directions = NavDirections.actionToMyTier().setTwoButtonsEnabled(event.enabled)
                        navigateFromActivity(directions)
                        finish()
                    }
                    is AccountState.Shown -> {
                        val directions = NavDirections.actionToPhoneEnterFragment()
                        directions.setIsNewFlow(isNewFlow)
                        navigateFromActivity(directions)
                    }
                    is AccountState.PhoneNumberEntry -> {
                        val directions = NavDirections.actionToSignUpFragment()
                        directions.setPhoneNumber(event.phoneNumber)
                        navigateFromActivity(directions)
                    }
                    is AccountState.Rejected -> {
                        currentFocus?.hideKeyboard()
                        val directions = NavDirections.actionToMapActivity(null)
                        navigateFromActivity(directions)
                        finish()
                    }
                    // This branch matches by equality rather than is, because Hidden is a single
                    // object, and it navigates without finishing.
                    AccountState.Hidden -> {
                        val directions = NavDirections.actionToDefault()
                        navigateFromActivity(directions)
                    }
                    is AccountState.Dismissed -> {
                        flowHandler.openAccountScreen(
                            this,
                            AccountScreenType.ACCOUNT_DELETE_UN_SCHEDULE
                        )
                    }
                    else -> {}
                }
            }.addResumeSubscription()
    }

    private fun ensureLocationPermission() {
        if (PermissionUtils.hasPermissions(this, PermissionUtils.locationPermissions())) {
            getMainComponent().loadCountryCode()
        } else {
            permissionRouter.navigate(
                permissionLauncher,
                LocationScreen.Destination.Back(false)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the resolution request re-runs the permission check, and
        // every other result goes just to the base class.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ensureLocationPermission()
        }
    }
}
