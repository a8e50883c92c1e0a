/*
 * Hosts the onboarding flow, backed by an OnboardingViewModel taken from Koin. onCreate passes the
 * isSSOClicked extra to the view model before setting the layout, then calls show on the
 * AlertDialogConsumer with this activity. Each onResume subscribes to the view model's
 * navigationEvents and turns RideState2 values into the location screen, the SSO contact details
 * screen or the login screen, ignoring all others. Results of activities started through the
 * launcher go back to the view model.
 */
package com.aldenor.legacy.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.AlertDialogConsumer
import app.featureflags2.LayoutIds
import app.featureflags2.LoginFragmentDirections
import app.location.LocationScreen
import app.onboarding.OnboardingViewModel
import app.resources2.navigateFromActivity
import app.result.subscribeSingle
import app.ride.state.RideState2
import app.ui.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.get

@Suppress("CANNOT_INFER_VISIBILITY", "MANY_IMPL_MEMBER_NOT_IMPLEMENTED")
class OnboardingActivity : BaseActivity() {

    private val viewModel: OnboardingViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<OnboardingViewModel>() }
    private val tracker: AlertDialogConsumer = get<AlertDialogConsumer>()
    /**
     * This is registered as a field initializer because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED. Every result is
     * handed to the view model's handleResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            getMainComponent().handleResult(result)
        }
    private val navigator: LocationScreen by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LocationScreen>() }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(getMainComponent()){
            // A missing extras bundle and a missing key both fall back to false.
            setSsoClicked(intent.extras?.getBoolean("isSSOClicked", false)?:false)
        }
        setContentView(LayoutIds.ACTIVITY_ONBOARDING)
        tracker.show(this)

    }

    override fun getMainComponent(): OnboardingViewModel {
        return viewModel
    }

    override fun onResume() {
        super.onResume()
        // This subscribes anew on every resume and is registered through addResumeSubscription.
        // Events are observed on the main thread because each handled branch starts navigation.
        getMainComponent().navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSingle { event ->
                    when (event) {
                        RideState2.Unlocked -> {
                            navigator.navigate(resultLauncher, LocationScreen.Destination.Back(false))
                        }
                        RideState2.Starting ->{
                            navigateFromActivity(LoginFragmentDirections.actionToSSOContactDetailsFragment())
                        }
                        is RideState2.Parked ->{
                            navigateFromActivity(
                                LoginFragmentDirections.actionToLoginFragment()
                                    .apply {
                                        // Both flags are read from this activity's intent when the
                                        // event arrives, not when the activity was created, and
                                        // are passed as arguments to the login destination.
                                        setIsNavigationRoot(intent.extras?.getBoolean("isNavigationRoot", false)?:false)
                                        setIsSSOClicked(intent.extras?.getBoolean("isSSOClicked", false)?:false)
                                        })
                        }
                        else -> {
                            //nothing to do
                        }
                    }
                }
            .addResumeSubscription()
    }

    companion object {
        const val MAX_ATTEMPTS = 8
    }
}
