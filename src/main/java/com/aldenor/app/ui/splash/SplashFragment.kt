/*
 * Splash screen that waits for the view model to decide where the app goes and then navigates
 * there. On resume it copies the activity's force-update flag into this view model and combines
 * navigator events with the force-update output. While an update is required, it swaps any event
 * other than FlagSelectedEvent for OpenNewsEvent. Each resulting event is dispatched to a
 * navigation action, and for every event except OpenNewsEvent the activity is then finished
 * without a transition and a splash-finished analytics event is tracked. A network error shows a
 * dialog offering the two-button splash or a retry.
 */
package com.aldenor.app.ui.splash

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.aldenor.app.R
import com.aldenor.app.databinding.SplashBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.navigation.NavigationEvent
import com.aldenor.ui.util.navigate
import io.reactivex.rxkotlin.Observables
import org.koin.android.ext.android.inject

internal class SplashFragment : BaseFragment() {
    private val viewModelLazy: SplashViewModel by inject()
    override val viewModel: SplashViewModel
        get() = viewModelLazy

    private val argsLazy: SplashFragmentArgs by navArgs()
    private val args: SplashFragmentArgs
        get() = argsLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SplashBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        // The flag is read from SplashActivity, so this fragment must be hosted by that activity
        // or the cast throws.
        viewModel.setForceUpdateRequired(
            (activity as SplashActivity).lazyViewModel.isForceUpdateRequired()
        )
        // combineLatest emits only after both streams have emitted once, and again whenever either
        // changes, so a later force-update change re-maps the last navigation event.
        addDisposable(
            Observables
                .combineLatest(
                    viewModel.navigator,
                    viewModel.output().forceUpdateRequired()
                )
                .map { (navigationEvent, isForceUpdateRequired) ->
                    var event = navigationEvent
                    // Pass splash flow event and skip force update
                    if (event !is AppNavigationEvent.FlagSelectedEvent) {
                        // For example, when the navigator emits OpenMapEvent while the flag is
                        // true, OpenNewsEvent goes downstream; a FlagSelectedEvent passes through
                        // unchanged whatever the flag.
                        if (isForceUpdateRequired) {
                            event = AppNavigationEvent.OpenNewsEvent
                        }
                    }
                    event
                }
                .subscribe {
                    dispatchEvent(it)
                    // OpenNewsEvent leads to the update screen and keeps this activity alive; the
                    // other events leave the splash for good.
                    if (it != AppNavigationEvent.OpenNewsEvent) {
                        // Zero animation resources remove the exit transition before the activity
                        // finishes.
                        activity?.overridePendingTransition(0, 0)
                        activity?.finish()
                        AnalyticsTracker.tracker.track(AnalyticsEvent.SplashFinished)
                    }
                }
        )

        showNetworkErrorDialog()
        // The origin is sent after the subscriptions above are in place, so their observers
        // already exist when the view model acts on it.
        viewModel.input().argsInput().accept(args.origin)

        super.onResume()
    }

    private fun showNetworkErrorDialog() {
        addDisposable(
            viewModel.output().showNetworkError()
                .subscribe {
                    // The dialog uses the fragment's activity as context and a light AppCompat
                    // dialog theme, and a new dialog appears for each emission.
                    val dialog = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog)
                        .setTitle(R.string.splash_network_error_dialog_title)
                        .setMessage(R.string.splash_network_error_dialog_desc)
                        .setPositiveButton(
                            R.string.splash_network_error_dialog_mytier
                        ) { _, _ ->
                            SplashFragmentDirections.actionToSplashTwoButtons()
                                .setTwoButtonsEnabled(true)
                                .run(::navigate)
                        }
                        .setNegativeButton(
                            R.string.splash_network_error_dialog_try_again
                        ) { _, _ ->
                            retry()
                        }
                        .create()

                    dialog.show()
                }
        )
    }

    private fun dispatchEvent(event: NavigationEvent) {
        // Events outside these four types navigate nowhere, yet the subscriber in onResume still
        // finishes the activity for them.
        when (event) {
            is AppNavigationEvent.OpenMapEvent -> {
                SplashFragmentDirections.actionToOnboarding().run(::navigate)
            }
            is AppNavigationEvent.PreselectionResultEvent -> {
                SplashFragmentDirections.actionToPreselectionResult(event.preselectionResult)
                    .run(::navigate)
            }
            is AppNavigationEvent.FlagSelectedEvent -> {
                SplashFragmentDirections.actionToSplashTwoButtons()
                    .setTwoButtonsEnabled(event.flag)
                    .run(::navigate)
            }
            is AppNavigationEvent.OpenNewsEvent -> {
                SplashFragmentDirections.actionToUpdateAppFragment().run(::navigate)
            }
        }
    }

    /**
     * This starts a new initialization attempt and is also used by the dialog's try-again button.
     */
    fun retry() {
        viewModel.retryInitialization()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
