/*
 * Decides whether a driver's license or age verification prompt is shown, fills in its texts and
 * handles its two buttons. On resume, it combines an external visibility relay, the ride state
 * stream and the activation-flow flag. Each emission stores and renders the config, then pushes a
 * derived visibility flag into the holder relay. The subscription made in onViewCreated copies
 * that relay into the bindable isVisible and records a "shown" event on a false-to-true change.
 * The dismissed flag is only ever set, so after a tap or a false source value the combined stream
 * keeps yielding false.
 */
package syvazo

import app.analytics.RideAnalyticsTracker
import com.aldenor.app.BR
import app.result.subscribeSafely
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.ride.RideStateObserver
import app.ride.state.RideState2 as RideState
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.aldenor.shell.model.DocumentType
import document.verification.VerificationPromptConfig
import io.reactivex.rxkotlin.Observables
import app.logging.Logger
import onboarding.OnboardingContract
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

class DocumentVerificationPromptPresenter constructor(
    private val documentVerificationPromptUseCase: RideStateObserver,
    private val resourceProvider: ResourceProvider,
    private val usageTracker: RideAnalyticsTracker,
    private val onboardingContract: OnboardingContract,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * Relay carrying the computed visibility: written by onViewResumed and renderState, read in
     * onViewCreated.
     */
    interface VisibilityHolder {
        fun isVisible(): Relay<Boolean>
    }

    /**
     * External input to the combined stream; any false value it emits marks the prompt dismissed.
     */
    interface VisibilitySource {
        fun visibility(): Relay<Boolean>
    }

    /**
     * Set to true and never cleared here; once true, the map in onViewResumed yields false for
     * every later emission.
     */
    private var dismissed = false

    var title by createBindableProperty("", BR.title)
    var isVisible by createBindableProperty(false, BR.isVisible)
    var description by createBindableProperty("", BR.description)
    var ctaText by createBindableProperty("", BR.ctaText)
    var secondaryCtaText by createBindableProperty("", BR.secondaryCtaText)
    var isSkipVisible by createBindableProperty(false, BR.isSkipVisible)

    /**
     * Starts hidden, so a CTA tap before the first ride state emission falls into the Hidden
     * branch.
     */
    private var state: VerificationPromptConfig = VerificationPromptConfig.hidden()

    val visibilitySource: VisibilitySource = DefaultVisibilitySource()
    val visibilityHolder: VisibilityHolder = DefaultVisibilityHolder()

    private fun dismiss() {
        dismissed = true
    }

    /**
     * Navigates to a DocumentRequired state with the stored vehicle type and false, then tracks
     * the tap; the prompt isn't hidden here, so the flag set by dismiss takes effect on the next
     * combined emission.
     */
    fun onCtaClick() {
        dismiss()
        when (state.mode) {
            VerificationPromptConfig.Mode.Hidden -> {
                // Logged rather than thrown, so a stray tap cannot crash the screen.
                Logger.error(IllegalStateException("CTA click for hidden document verification prompt: this should never happen"))
            }
            VerificationPromptConfig.Mode.DriversLicenseVerification -> {
                DocumentType.DRIVERS_LICENSE
                    .run {
                        sendNavigationEvent(
                            RideState.DocumentRequired(
                                this,
                                state.vehicleType,
                                false
                            )
                        )
                        usageTracker.trackVerificationPromptCtaTapped(this)
                    }
            }
            VerificationPromptConfig.Mode.AgeVerification -> {
                DocumentType.AGE_VERIFICATION
                    .run {
                        sendNavigationEvent(
                            RideState.DocumentRequired(
                                this,
                                state.vehicleType,
                                false
                            )
                        )
                        usageTracker.trackVerificationPromptCtaTapped(this)
                    }
            }
            else -> Unit
        }
    }

    /**
     * Unlike onCtaClick, this also switches the mode to Hidden and keeps the other config fields,
     * so renderState pushes false to the holder at once.
     */
    fun onSkipClick() {
        dismiss()
        when (state.mode) {
            VerificationPromptConfig.Mode.DriversLicenseVerification -> usageTracker.trackVerificationPromptSkipped(DocumentType.DRIVERS_LICENSE)
            VerificationPromptConfig.Mode.AgeVerification -> usageTracker.trackVerificationPromptSkipped(DocumentType.AGE_VERIFICATION)
            else -> Unit
        }
        setStateAndRender(state.copy(mode = VerificationPromptConfig.Mode.Hidden))
    }

    /**
     * State is assigned before rendering, so a click handled afterwards sees the same config the
     * texts came from.
     */
    private fun setStateAndRender(value: VerificationPromptConfig) {
        state = value
        renderState(value)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // The check reads isVisible before it is overwritten, so "shown" is tracked only on a
        // transition. Example: the holder replays false, so nothing is tracked; a later true gives
        // !false && true and tracks once for the current mode.
        disposeOnDestroy(
            visibilityHolder.isVisible()
                .subscribeSafely(
                    { isOnboardingFlowVisible ->
                        if (!isVisible && isOnboardingFlowVisible) {
                            when (state.mode) {
                                VerificationPromptConfig.Mode.AgeVerification -> usageTracker.trackVerificationPromptShown(DocumentType.AGE_VERIFICATION)
                                VerificationPromptConfig.Mode.DriversLicenseVerification -> usageTracker.trackVerificationPromptShown(DocumentType.DRIVERS_LICENSE)
                                else -> Unit
                            }
                        }
                        isVisible = isOnboardingFlowVisible
                    }
                )
        )
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // combineLatest emits only after all three sources have emitted once; it is disposed on
        // pause and rebuilt on each resume, and the behavior relays replay their latest values.
        disposeOnPause(
            Observables.combineLatest(
                visibilitySource.visibility(),
                documentVerificationPromptUseCase.observeRideState(),
                onboardingContract.activationFlowVisible
            ).subscribeOn(schedulerProvider.computationScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .doOnNext { (visible, state, activationFlowVisible) ->
                if (!visible) {
                    // A false source value hides the prompt for good: a later true still maps to
                    // false because dismissed stays set.
                    dismiss()
                }
                // Rendering happens on every emission, even while the prompt is not shown, so the
                // texts are already in place when it appears.
                setStateAndRender(state)
            }.map { (visible, state, activationFlowVisible) ->
                // Shown only while not dismissed, allowed, not hidden and no activation flow on screen
                !dismissed && visible && state.mode != VerificationPromptConfig.Mode.Hidden && !activationFlowVisible
            }
                .subscribe(
                    { visibilityHolder.isVisible().accept(it) },
                    { Logger.logMessage("Failed to define visibility based on config. Reason $it") }
                )
        )
    }

    private fun renderState(state: VerificationPromptConfig) {
        when (state.mode) {
            VerificationPromptConfig.Mode.Hidden -> {
                visibilityHolder.isVisible().accept(false)
            }
            else -> {
                // When there are no UI models, the previous texts stay as they are.
                state.idPromptUIModels?.let { uiModels ->
                    with(resourceProvider) {
                        title = getString(getStringResourceId(uiModels.title))
                        description = getString(getStringResourceId(uiModels.description))
                        ctaText = getString(getStringResourceId(uiModels.primaryCta))

                        // The skip button is shown only when a secondary CTA exists, and its text
                        // is set only then.
                        uiModels.secondaryCta?.let { cta ->
                            isSkipVisible = true
                            secondaryCtaText = getString(getStringResourceId(cta))
                        } ?: run { isSkipVisible = false }
                    }
                }
            }
        }
    }

    internal class DefaultVisibilitySource : VisibilitySource {
        /**
         * Defaults to true so the combined stream can emit without any external input.
         */
        private val visibility: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

        override fun visibility(): BehaviorRelay<Boolean> = visibility
    }

    internal class DefaultVisibilityHolder : VisibilityHolder {
        /**
         * Defaults to false, so the onViewCreated subscriber first receives false and isVisible
         * stays false.
         */
        private val visibility: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

        override fun isVisible(): BehaviorRelay<Boolean> = visibility
    }
}
