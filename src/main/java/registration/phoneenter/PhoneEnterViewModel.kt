/*
 * Runs the phone-number entry step of registration. On view creation it waits for three sources
 * together: the configuration, the list of mobile codes and a code derived from the current
 * location. It then selects that code and fires a one-time proceed event. Typed numbers are
 * checked against a per-country pattern from the configuration before a verification code is
 * requested with the dial code plus digits. Auth errors from the base flow become a disabled Next
 * button, a fraud event or an error message. Selection state lives both in local fields and in
 * SelectedMobileCodeUseCase, whose stream keeps the screen in sync.
 */
package registration.phoneenter

import app.analytics.SignupAnalyticsTracker
import android.os.Bundle
import androidx.databinding.Bindable
import app.auth3.AuthRepository
import app.ui.BaseViewModel
import com.aldenor.app.BR
import com.aldenor.legacy.authentication.exception.InvalidPhoneNumberException
import com.aldenor.legacy.authentication.exception.TooManyRequestException
import com.aldenor.legacy.usecase.FraudScoreUseCase
import com.aldenor.legacy.usecase.PhoneAuthAttemptsUseCase
import com.aldenor.shell.authentication.ForceResendingToken
import com.aldenor.shell.model.Configuration
import app.config2.ConfigurationRefresher
import app.coroutines.CoroutineDispatchers
import coroutines.singleFromSuspendable
import customer.CustomerUseCase
import app.destination.Destination
import app.destination.NavigationEvent
import experiments.OptimizelyExperimentTracker
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import legal.TermsAndPrivacyPolicyTracker
import app.location.LocationTextSource
import logging.Logger
import mobilecode.MobileCode
import app.navigation5.NavigationController
import onboarding.PushNotificationUseCase
import app.ride.VehicleSettingsStorage
import app.common.PhoneNumberParser
import picker.GoBackEvent
import app.resources2.ResourceProvider
import resources.createBindableProperty
import app.schedulers.SchedulerProvider
import app.featureflags2.StringIds
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import app.ride.state.RideState2
import app.resources.ResourceIds
import terms.TermsNavEvent
import usecase.MobileCodesUseCase
import usecase.SelectedMobileCodeUseCase
import app.result.SingleLiveEvent
import utils.call
import utils.observeOnMain
import utils.subscribeOnIo
import utils.subscribeSafely
import java.util.regex.Pattern

class PhoneEnterViewModel(
    private val configurationUseCase: ConfigurationRefresher,
    private val locationCountryCodeRepository: LocationTextSource,
    private val resourceProvider: ResourceProvider,
    private val getJalteRelUseCase: MobileCodesUseCase,
    private val selectedMobileCodeUseCase: SelectedMobileCodeUseCase,
    private val onboardingUseCase: VehicleSettingsStorage,
    private val phoneNumberUtilWrapper: PhoneNumberParser,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val router: NavigationController,
    private val dispatcherProvider: CoroutineDispatchers,
    private val schedulerProvider: SchedulerProvider,
    fraudScoreUseCase: FraudScoreUseCase,
    authenticationUseCase: AuthRepository,
    customerUseCase: CustomerUseCase,
    registrationTracker: SignupAnalyticsTracker,
    optimizelyExperimentTracker: OptimizelyExperimentTracker,
    pushNotificationUseCase: PushNotificationUseCase,
    phoneAuthAttemptsUseCase: PhoneAuthAttemptsUseCase,
    termsAndPrivacyPolicyTracker: TermsAndPrivacyPolicyTracker
) : BaseViewModel(resourceProvider, fraudScoreUseCase, authenticationUseCase, customerUseCase, registrationTracker, optimizelyExperimentTracker, pushNotificationUseCase, phoneAuthAttemptsUseCase, tierIdlingResourceManager, termsAndPrivacyPolicyTracker) {
    /**
     * Strips every non-digit, so "+49 (151) 23" becomes "4915123".
     */
    private val nonDigitPattern = "[^0-9]".toRegex()

    private var selectedMobileCode: MobileCode? = null
    /**
     * Kept in step with selectedMobileCode by setSelectedMobileCode; it is the key for the
     * per-country registration entry that supplies the validation pattern and the placeholder.
     */
    private var countryCode: String? = null
    private var mobileCountryCode: String? = null
    private var configuration: Configuration? = null
    /**
     * Stays empty until the zip in onViewCreated succeeds, then holds the codes sorted by name.
     */
    private var jalteRel: List<MobileCode> = ArrayList()

    @get:Bindable
    var phoneNumber = ""
        set(value) {
            // Any real edit sets nextEnabled to true, which also clears a shown error if Next had
            // been disabled.
            if (value != field) {
                field = value
                nextEnabled = true
                notifyPropertyChanged(BR.phoneNumber)
            }
        }

    /**
     * Starts as the default error text; resetPhoneError writes the same text back.
     */
    @get:Bindable
    var phoneError: String by createBindableProperty(
        resourceProvider.getString3(
            ResourceIds.phone_error_default
        ), BR.phoneError
    )
    private var termsAccepted = false

    @get:Bindable
    var nextEnabled = true
        set(value) {
            // Only a false-to-true change calls resetPhoneError, so an error stays visible while
            // Next is disabled and clears once the user edits or a code request completes.
            if(value != field) {
                if(value) {
                    resetPhoneError()
                }
                field = value
                notifyPropertyChanged(BR.nextEnabled)
            }
        }

    @get:Bindable
    var isTermsAndConditionsAccepted: Boolean by createBindableProperty(false, BR.termsAndConditionsAccepted)


    /**
     * Makes ensureInitialized run its body at most once per view model, even if the configuration
     * zip succeeds again on a later onViewCreated.
     */
    private var initialized = false

    /**
     * One-shot events for the view; each delivers a value once rather than replaying it to a new
     * observer.
     */
    private val termsErrorVisibility = SingleLiveEvent<Boolean>()
    private val proceedEvent = SingleLiveEvent<Unit>()
    private val fraudErrorEvent = SingleLiveEvent<Unit>()

    fun getTermsErrorVisibility(): SingleLiveEvent<Boolean> = termsErrorVisibility

    fun getProceedEvent(): SingleLiveEvent<Unit> = proceedEvent

    fun getFraudErrorEvent(): SingleLiveEvent<Unit> = fraudErrorEvent

    companion object

    override fun onViewCreated() {
        super.onViewCreated()

        // Log telemetry event
        registrationTracker.trackPushPermissionViewed(termsAccepted)

        val jalteRelSingle = configurationUseCase.getConfiguration()

        val codesApi = fetchJalteRel(null)

        val countryCodeObservable = locationCountryCodeRepository.getCurrentLocationText()
        // Maps the location text to its mobile code on the default dispatcher. A failure in either
        // step falls back to the default code. That fallback is computed when the chain is built,
        // because Kotlin evaluates the argument eagerly.
        val currentMobileCodeObservable = countryCodeObservable.flatMap {
            singleFromSuspendable(dispatcherProvider.defaultDispatcher()) {
                getJalteRelUseCase.getCurrentLocationJalteRel(it)
            }
        }
        .onErrorReturnItem(getJalteRelUseCase.getDefaultMobileCode())

        // Emits only when all three succeed. A failure in any one goes to the error branch, which
        // just logs, leaving nothing selected and the proceed event unfired. Disposal on pause
        // drops a result that arrives after the pause.
        Singles.zip(jalteRelSingle, codesApi, currentMobileCodeObservable)
        .subscribeOnIo().observeOnMain().subscribe({
            configuration = it.first

            jalteRel = it.second
                .sortedBy { mobileCode -> mobileCode.name }

            setSelectedMobileCode(it.third)
            // Publishes the choice to the shared use case. If that use case echoes it back through
            // observe, the equality check in setSelectedMobileCode turns the second call into a
            // no-op.
            selectedMobileCodeUseCase.select(it.third)

            ensureInitialized()

            // Signals the idling manager that the MobileCountrySelected state is reached, once a
            // code has been chosen.
            tierIdlingResourceManager.setIdle(IdleType.MobileCountrySelected)
        }, {
            Logger.logMessage("Failed to fetch mobile code $it")
        })
                .disposeOnPause()

        onboardingUseCase.setOnboardingShown(true).subscribeSafely().disposeOnDestroy()

        // Every selection emitted by the use case sets termsErrorVisibility to true and updates
        // the local selection. Stream errors are ignored.
        selectedMobileCodeUseCase.observe()
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    termsErrorVisibility.value = true

                    setSelectedMobileCode(it)
                },{

                }).disposeOnDestroy()

    }

    override fun onPhoneAuthError(error: Throwable) {
        logError("<> PHONE_ENTER", error)

        Logger.logThrowable(error)

        // Fraud errors are checked before rate-limit errors. Any exception that matches neither
        // shows the generic error.
        when(error) {
            is InvalidPhoneNumberException -> {
                nextEnabled = false
            }
            else -> {
                if(error is FraudScoreUseCase.RegistrationBlockedException || error is FraudScoreUseCase.FraudulentNumberException) {
                    fraudErrorEvent.call()
                    return
                }
                if(error is TooManyRequestException || error is PhoneAuthAttemptsUseCase.TooManyPhoneAuthAttemptsException) {
                    showError(ResourceIds.too_many_requests_error)
                    return
                }

                showError(ResourceIds.generic_error)
            }
        }
    }

    override fun onCodeRequestCompleted() {
        nextEnabled = true
    }

    /**
     * A failed verification disables Next until the user edits the number or a later request
     * completes.
     */
    override fun onVerificationFailed(error: Throwable) {
        nextEnabled = false
    }

    override fun onCodeSent() {
        // Moves on once the code is sent.
        sendNavigationEvent(RideState2.Reporting)
    }

    private fun ensureInitialized() {
        if(initialized) return

        initialized = true

        registrationTracker.trackRegistrationViewed()

        proceedEvent.call()
    }

    fun resetPhoneError() {
        phoneError = resourceProvider.getString3(ResourceIds.phone_error_default)
    }

    /**
     * Keeps the dial code out, because the caller prepends getSelectedDialCode.
     */
    fun getDigitsOnlyPhone() = phoneNumber.replace(nonDigitPattern, "")

    fun getSelectedDialCode() = selectedMobileCode?.dialCode

    val selectedCodeUseCase: MobileCode?
        @Bindable get() = selectedMobileCode

    val phoneNumberLength: Int
        /**
         * Is 0 while no code is selected.
         */
        @Bindable get() = selectedMobileCode?.phoneNumberLength ?: 0

    val phoneHint: String
        @Bindable get() {
            // The dial code is removed from the configured placeholder, so "+49 1512345678"
            // becomes " 1512345678". If the dial code, configuration, entry or placeholder is
            // missing, the generic placeholder string is used.
            return getSelectedDialCode()?.let {
                configuration?.getRegistration()?.get(countryCode)?.getPlaceHolder()?.removePrefix(it)
            } ?: resourceProvider.getString3(StringIds.phone_number_placeholder)
        }

    fun onContinueClicked() {
        // An invalid number only disables Next. A valid one is sent as dial code plus digits, e.g.
        // "+49" and "15123456789" become "+4915123456789".
        if (!isPhoneNumberValid) {
            nextEnabled = false
            return
        }
        requestVerificationCode(getSelectedDialCode() + getDigitsOnlyPhone())
    }

    fun onTermsRejected() {
        // Hides the terms error before navigating back.
        termsErrorVisibility.value = false
        router.navigateTo(GoBackEvent)
    }

    fun navigateToTermsScreen() {
        router.navigateTo(TermsNavEvent)
    }

    fun setTermsAccepted(accepted: Boolean) {
        termsAccepted = accepted
    }
    /**
     * Keys must match those in saveState. Assigning phoneNumber runs its setter, which re-enables
     * Next. The restored countryCode is not checked against selectedMobileCode.
     */
    fun restoreState(savedInstanceState: Bundle) {
        phoneNumber = savedInstanceState.getString("phone_number", "")
        mobileCountryCode = savedInstanceState.getString("mobile_country_code")
        countryCode = savedInstanceState.getString("country_code")
        storedVerificationId = savedInstanceState.getString("storedVerificationId")
        resendToken = savedInstanceState.getParcelable<ForceResendingToken>("resendToken")
    }
    fun saveState(outState: Bundle) {
        outState.putString("phone_number", phoneNumber)
        // The dial code of the current selection is stored under this key, not the restored
        // mobileCountryCode field.
        outState.putString("mobile_country_code", getSelectedDialCode())
        outState.putString("country_code", countryCode)
        outState.putString("storedVerificationId", storedVerificationId)
        outState.putParcelable("resendToken", resendToken)
    }

    fun setSelectedMobileCode(code: MobileCode?) {
        // Notifies bindings only on a real change; a null code also clears countryCode.
        if(code != selectedMobileCode) {
            selectedMobileCode = code
            countryCode = code?.countryCode
            notifyPropertyChanged(BR.selectedCodeUseCase)
        }
    }

    val isPhoneNumberValid: Boolean
        get() {
            // When the country has a pattern, it must match the dial code followed by the digits.
            // After that, a selected code and more than three digits are still required. With no
            // pattern and a code selected, "1234" passes and "123" fails.
            val phoneNumberPattern = configuration?.getRegistration()?.get(countryCode)
                ?.getPattern()?.let { Pattern.compile(it) }

            val phoneNumber = getDigitsOnlyPhone()

            return if (phoneNumberPattern != null && !phoneNumberPattern.matcher(
                    "${getSelectedDialCode()}$phoneNumber"
                ).matches()
            ) {
                false
            } else selectedMobileCode != null && phoneNumber.length > 3
        }

    /**
     * Checks the raw text, not the digits only, so a field holding only spaces or symbols still
     * counts as non-empty.
     */
    val canSubmit: Boolean
        get() = selectedMobileCode != null && phoneNumber.isNotEmpty() && isTermsAndConditionsAccepted

    fun trackRegistrationClicked(){
        registrationTracker.trackRegistrationClicked()
    }

    fun trackTermsClicked(){
        registrationTracker.trackTermsClicked()
    }

    /**
     * Runs the lookup on the IO dispatcher; next is passed through unchanged, and null is used for
     * the first request.
     */
    fun fetchJalteRel(next: String?): Single<List<MobileCode>> =
            singleFromSuspendable(dispatcherProvider.ioDispatcher()) {
                getJalteRelUseCase.getJalteRel(next)
            }

    fun onPhoneNumberPicked(phoneNumber: String) {
        registrationTracker.trackPhoneNumberPickerSelected()
        // Parses the picked number and fetches the code list together. A failure in either one is
        // tracked as a parse failure in the error branch.
        Singles.zip(
                phoneNumberUtilWrapper.parseNumberAsync(phoneNumber),
                fetchJalteRel(null)
        )
                .observeOnMain()
                .subscribe({
                    // A dial code absent from the list is tracked as a parse failure, not made a
                    // selection.
                    try {
                        // A parsed country code of 49 becomes "+49", which is compared with each
                        // dialCode.
                        val countryCode = "+${it.first.countryCode}"
                        val mobileCode = it.second.firstOrNull { mobileCode ->
                            mobileCode.dialCode == countryCode
                        } ?: throw IllegalStateException("Country code $countryCode cannot be found")

                        setSelectedMobileCode(mobileCode)
                        selectedMobileCodeUseCase.select(mobileCode)

                        // The national part replaces the typed text, and the setter re-enables
                        // Next.
                        this.phoneNumber = it.first.nationalNumber.toString()
                        registrationTracker.trackPhoneNumberPickerParsed()
                    } catch (ex: IllegalStateException) {
                        registrationTracker.trackPhoneNumberPickerParseFailed(ex)
                    }
                }, {
                    registrationTracker.trackPhoneNumberPickerParseFailed(it)
                }).disposeOnPause()
    }

    fun publishTermsEvent(){
        // Publishes AccountState.Rejected on the shared ride event bus.
        RideEventBus.getEvents().onNext(AccountState.Rejected)
    }

    fun openHelp() {
        // Opens the help destination from the profile section.
        router.navigateTo(NavigationEvent(Destination.ProfileDestination.Help))
    }

}
