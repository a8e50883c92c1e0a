/*
 * Holds the form state behind data binding and drives verification through AuthRepository.
 * onViewCreated picks a starting mobile code. Edits to phoneNumber change nationalNumber and
 * isNextEnabled. onNextClicked then requests a code for verificationPhoneNumber: the result either
 * stores the verification id and resend token and emits a navigation event, or signs in at once
 * with the credential. A credential reaches the registration only after initialize has been
 * called, and saveState and restoreState carry the number, code, verification id and resend token
 * across recreation.
 */
package com.aldenor.app.ui.registration.phoneenter

import android.os.Bundle
import androidx.databinding.Bindable
import app.auth3.AuthRepository
import app.auth3.Credential
import app.auth3.PhoneNumberVerificationRequest
import app.auth3.VerificationState
import app.destination.Destination
import app.location.LocationTextSource
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.SingleLiveEvent
import app.result.TierResult
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import app.siteLinks.SiteLinkResolver
import com.aldenor.app.BR
import com.aldenor.app.authentication.exception.InvalidPhoneNumberException
import com.aldenor.app.authentication.exception.TooManyRequestException
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.authentication.ForceResendingToken
import com.aldenor.ui.base.BaseViewModel
import contract.MobileCodeUseCaseContract
import credentials.CredentialSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

/**
 * The phone entry step of registration (written from PhoneEnterFragment, its binding and the
 * country code picker): the country's mobile code (the location's, or picked), the national
 * number, and the request of the one-time code for the two together. A code sent opens the code
 * entry; a number verified at once hands its credential to the registration.
 */
class PhoneEnterViewModel(
    private val authRepository: AuthRepository,
    private val mobileCodes: MobileCodeUseCaseContract,
    private val locationCountry: LocationTextSource,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    /**
     * Set by initialize. While it is null, a verified credential goes only to sign-in.
     */
    private var registration: CredentialSource? = null

    var selectedMobileCode: MobileCountryItem? = null
        private set

    /**
     * Comes from the last CodeSent and is passed with the next request; it is null on the first
     * one.
     */
    private var resendToken: ForceResendingToken? = null

    var lastVerificationId: String? = null
        private set

    /**
     * Kept per instance and not saved, so after recreation the hint can be offered again.
     */
    private var hintRequested = false

    val hintRequestEvent = SingleLiveEvent<Unit>()
    val verificationErrorEvent = SingleLiveEvent<Unit>()

    @get:Bindable
    var phoneNumber = ""
        set(value) {
            // Only a real change clears the error, so setting the same text again keeps a shown
            // error.
            if (value != field) {
                field = value
                phoneError = null
                notifyPropertyChanged(BR.phoneNumber)
            }
        }

    @get:Bindable
    var phoneError: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.phoneError)
        }

    @get:Bindable
    var loading = false
        /**
         * Notifies nextEnabled rather than loading, because isNextEnabled reads loading.
         */
        private set(value) {
            field = value
            notifyPropertyChanged(BR.nextEnabled)
        }

    /** The dial code shown before the number, e.g. "+49". */
    val countryCode: String
        get() = selectedMobileCode?.dialCode.orEmpty()

    /** The number without spaces, dashes or brackets. */
    val nationalNumber: String
        get() = phoneNumber.replace(Regex("[^0-9]"), "")

    /** The number the code is sent to: dial code and national number, e.g. "+491511234567". */
    val verificationPhoneNumber: String
        get() = countryCode + nationalNumber

    val isNextEnabled: Boolean
        /**
         * For example, "151 2" gives nationalNumber "1512", four digits, which is enough; "151" is
         * not.
         */
        @Bindable get() = !loading && selectedMobileCode != null && nationalNumber.length > 3

    fun initialize(registrationViewModel: CredentialSource) {
        registration = registrationViewModel
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Skipped when a code is already chosen, restored or picked. The subscriber checks again,
        // because the rider may pick a code while the lookup runs.
        if (selectedMobileCode != null) return
        // The location's country when it has a mobile code, the default one otherwise.
        locationCountry.getCurrentLocationText()
            .flatMap { country ->
                rxSingle {
                    (mobileCodes.getMobileCodeForCountry(country) as? TierResult.Success)?.data
                        ?: mobileCodes.getDefaultMobileCode()
                }
            }
            .onErrorReturn { mobileCodes.getDefaultMobileCode() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { code -> if (selectedMobileCode == null) onMobileCodeSelected(code.toItem()) }
            .disposeOnDestroy()
    }

    fun onMobileCodeSelected(code: MobileCountryItem?) {
        selectedMobileCode = code
        // Next's state changes when the code goes from null to set, so both bindings that depend
        // on the code are notified.
        notifyPropertyChanged(BR.nextEnabled)
        notifyPropertyChanged(BR.selectedCodeUseCase)
    }

    /** Opens the country code picker. */
    fun onCountryCodeClicked() {
        navigator.onNext(AppNavigationEvent.DismissEvent)
    }

    /** The first time the number field is entered empty, the device's numbers are offered. */
    fun onPhoneFieldFocused() {
        if (!hintRequested && phoneNumber.isEmpty()) {
            hintRequested = true
            hintRequestEvent.setValue(Unit)
        }
    }

    /** A number picked from the device's, in international form. */
    fun onPhoneNumberSelected(number: String) {
        val code = selectedMobileCode
        // For example, "+491511234567" with "+49" selected gives "1511234567". "+441234" keeps its
        // "+44", which nationalNumber then reduces to "441234".
        phoneNumber = if (code != null && number.startsWith(code.dialCode)) number.removePrefix(code.dialCode) else number
    }

    fun onHintRequestCancelled() = Unit

    fun onHintRequestError() = Unit

    fun onNextClicked() {
        // A tap while Next is disabled or while loading sends no second request.
        if (!isNextEnabled) return
        // Keeps Next disabled until either callback resets loading.
        loading = true
        authRepository.requestPhoneVerification(PhoneNumberVerificationRequest(verificationPhoneNumber, resendToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                loading = false
                // CodeSent stores the id and token for the code entry and for a resend, then emits
                // OpenFeedbackEvent. Both immediate cases go straight to onVerified.
                when (state) {
                    is VerificationState.CodeSent -> {
                        lastVerificationId = state.verificationId
                        resendToken = state.token
                        navigator.onNext(AppNavigationEvent.OpenFeedbackEvent)
                    }
                    is VerificationState.AutoRetrieval -> onVerified(state.credential)
                    is VerificationState.InstantVerification -> onVerified(state.credential)
                }
            }, { error ->
                loading = false
                // An invalid number or too many requests becomes a field error; any other failure
                // fires verificationErrorEvent.
                when (error) {
                    is InvalidPhoneNumberException -> phoneError = resourceProvider.getString(ResourceIds.phone_error_default)
                    is TooManyRequestException -> phoneError = resourceProvider.getString(ResourceIds.too_many_requests_error)
                    else -> verificationErrorEvent.setValue(Unit)
                }
            })
            .disposeOnDestroy()
    }

    private fun onVerified(credential: Credential) {
        // The registration gets the credential before sign-in starts, whether sign-in then
        // succeeds or not.
        registration?.onCredentialChanged(credential)
        // On success AccountState.Confirmed is posted on RideEventBus; on failure
        // verificationErrorEvent fires.
        authRepository.signInWithCredential(credential)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ RideEventBus.events.onNext(AccountState.Confirmed) }, { verificationErrorEvent.setValue(Unit) })
            .disposeOnDestroy()
    }

    fun contactSupport() {
        navigator.onNext(AppNavigationEvent.WebViewEvent(SiteLinkResolver(resourceProvider).buildSiteLink(Destination.SupportDestination).url))
    }

    /** Not now: registration is left for the map. */
    fun onNotNowButtonClick() {
        // Only posts AccountState.Rejected on RideEventBus; no navigation event is sent here.
        RideEventBus.events.onNext(AccountState.Rejected)
    }

    fun restoreState(savedInstanceState: Bundle) {
        // Goes through the setter, so a changed number also clears phoneError.
        phoneNumber = savedInstanceState.getString("phone_number", "")
        // A saved code goes through onMobileCodeSelected so its bindings refresh; a missing one
        // leaves the current selection.
        savedInstanceState.getParcelable<MobileCountryItem>("mobile_code")?.let(::onMobileCodeSelected)
        lastVerificationId = savedInstanceState.getString("storedVerificationId")
        resendToken = savedInstanceState.getParcelable("resendToken")
    }

    /**
     * These keys must match the ones read in restoreState.
     */
    fun saveState(outState: Bundle) {
        outState.putString("phone_number", phoneNumber)
        outState.putParcelable("mobile_code", selectedMobileCode)
        outState.putString("storedVerificationId", lastVerificationId)
        outState.putParcelable("resendToken", resendToken)
    }
}
