/*
 * Holds the personal-details registration form: first name, last name and email, plus a phone
 * number supplied by the caller. Each field setter clears that field's error flag and recomputes
 * whether continue is enabled. revalidateFields normalises and checks the inputs, then
 * submitRegistration creates the customer, applies any stored referral code and publishes the
 * resulting account state. saveState and restoreState round-trip the form through a Bundle using
 * matching keys.
 */
package app.signup

import android.os.Bundle
import app.customer.CustomerUseCase
import app.benefit.ReferralApi
import app.errors.ApiErrorCode
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.pricing.parse.isValidEmail
import app.pricing.parse.sanitizeEmail
import app.resources.ResourceIds
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import app.schedulers.SchedulerProvider
import app.result.Localization
import app.ui.ErrorViewModel
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import com.aldenor.app.BR as PropertyIds
import io.reactivex.Completable
import io.reactivex.CompletableSource
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.logging.Logger

class UserDetailsViewModel(
    private val customerUseCase: CustomerUseCase,
    private val resourceProvider: ResourceProvider,
    private val referralUseCase: ReferralApi,
    private val registrationTracker: RegistrationTracker,
    private val schedulerProvider: SchedulerProvider,
    private val tierIdlingResourceManager: IdlingResourceManager,
) : ErrorViewModel(resourceProvider) {

    /**
     * Validity flags start true so no error shows before the first submit attempt; continue starts
     * disabled until all three fields hold text.
     */
    var isEmailValid: Boolean by createBindableProperty(true, PropertyIds.isEmailValid)
    var isFirstNameValid: Boolean by createBindableProperty(true, PropertyIds.isFirstNameValid)
    var isLastNameValid: Boolean by createBindableProperty(true, PropertyIds.isLastNameValid)
    var isContinueEnabled: Boolean by createBindableProperty(false, PropertyIds.isContinueEnabled)
    var isLoading: Boolean by createBindableProperty(false, PropertyIds.isLoading)
    var nameError: String by createBindableProperty(
        resourceProvider.getString(ResourceIds.nameErrorMessage),
        PropertyIds.nameError
    )
    var emailError: String by createBindableProperty(
        resourceProvider.getString(ResourceIds.emailErrorMessage),
        PropertyIds.emailError
    )
    /**
     * Must be set through setPhoneNumber or restoreState before submitRegistration, because
     * getPhoneNumber reads it and a lateinit read before assignment throws.
     */
    private lateinit var phoneNumber: String
    private var phoneNumberSet = false
    var firstName: String = ""
        set(value) {
            if (value != field) {
                field = value
                isFirstNameValid = true
                updateContinueEnabled()
                notifyPropertyChanged(PropertyIds.firstName)
            }
        }

    var lastName: String = ""
        set(value) {
            if (value != field) {
                field = value
                isLastNameValid = true
                updateContinueEnabled()
                notifyPropertyChanged(PropertyIds.lastName)
            }
        }

    var email: String = ""
        set(value) {
            if (value != field) {
                field = value
                isEmailValid = true
                // Restores the default message, because showEmailAlreadyExistsError may have
                // replaced it; editing the email therefore clears the already-used text.
                emailError = resourceProvider.getString(ResourceIds.emailErrorMessage)
                updateContinueEnabled()
                notifyPropertyChanged(PropertyIds.email)
            }
        }

    fun setPhoneNumberSet(set: Boolean) {
        phoneNumberSet = set
    }

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun submitReferralCode(): Completable {
        val referralCode = referralUseCase.getReferralCode()
        // With no stored code this completes at once. A failed apply is logged and turned into
        // completion, so a referral problem never fails registration.
        return if (referralCode.isNotEmpty()) {
            referralUseCase.applyReferralCode(referralCode)
                .onErrorResumeNext(ReferralErrorHandler)
        } else {
            Completable.complete()
        }
    }

    fun submitRegistration() {
        // If any field is marked invalid the request stops here without further feedback; the
        // flags are set by revalidateFields or by the error handler.
        if (isFirstNameValid && isLastNameValid && isEmailValid) {
            isLoading = true
            customerUseCase.createCustomer(
                firstName,
                lastName,
                email,
                getPhoneNumber(),
                Localization.defaultLanguageTag
            )
                .flatMap {
                    // The referral step runs after the customer is created, and the created
                    // customer is re-emitted once that step completes.
                    submitReferralCode().toSingleDefault(it)
                }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({
                    registrationTracker.trackRegistrationCompleted()
                    isLoading = false
                    RideEventBus.events.onNext(AccountState.Confirmed)
                    tierIdlingResourceManager.onIdle(IdleType.UserRegistered)
                }, {
                    isLoading = false
                    Logger.logThrowable(it)
                    if (it is ApiError) {
                        // An already-existing customer is not tracked as a failure; it is shown as
                        // an email error instead.
                        if (it.code != ApiErrorCode.CustomerAlreadyExist.code) {
                            registrationTracker.trackAddPersonalDetailsFailed(it, RegistrationTracker.Provider.PHONE_NUMBER)
                        }
                        when (it.code) {
                            ApiErrorCode.CustomerAlreadyExist.code ->
                                showEmailAlreadyExistsError()
                            ApiErrorCode.RideServicesError.code -> showError(ResourceIds.rideServicesErrorMessage)
                            // Only flips the flag; the message shown is whatever emailError
                            // currently holds.
                            ApiErrorCode.ValidationEmail.code -> isEmailValid = false
                            else -> reportScreenError(false, "User Details Screen", it)
                        }
                    } else if (it is NetworkError) {
                        registrationTracker.trackAddPersonalDetailsFailed(it, RegistrationTracker.Provider.PHONE_NUMBER)

                        showNetworkError(false)
                    } else {
                        registrationTracker.trackAddPersonalDetailsFailed(it, RegistrationTracker.Provider.PHONE_NUMBER)
                        reportScreenError(false, "User Details Screen", it)
                    }
                    tierIdlingResourceManager.onIdle(IdleType.UserRegistered)
                }).disposeOnPause()
        }
    }

    private fun updateContinueEnabled() {
        isContinueEnabled = !email.isBlank() && !firstName.isBlank() && !lastName.isBlank()
    }

    fun getPhoneNumber(): String {
        return phoneNumber
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // phoneNumberSet is read here, so setPhoneNumberSet must be called before the view is
        // created for the event to reflect it.
        registrationTracker.trackPhoneNumberSet(phoneNumberSet)
        registrationTracker.trackPersonalDetailsViewed(RegistrationTracker.Provider.PHONE_NUMBER)
    }

    fun onRegistrationCancelled() {
        RideEventBus.events.onNext(AccountState.Rejected)
    }

    fun revalidateFields() {
        // Assigning through the setter resets the email flag and message when sanitizing changes
        // the text; the validation result is written afterwards, so it wins.
        email = email.sanitizeEmail()
        isEmailValid = email.isValidEmail(
            Localization.defaultLocale
        )

        firstName = firstName.trim()
        // After trimming, fewer than two characters is invalid: "  A " becomes "A" and is flagged,
        // while " Al " becomes "Al" and passes. This check only ever sets the flag to false.
        if (firstName.isBlank() || firstName.length < 2) {
            isFirstNameValid = false
        }
        lastName = lastName.trim()
        if (lastName.isBlank() || lastName.length < 2) {
            isLastNameValid = false
        }
        submitRegistration()
    }

    fun restoreState(savedInstanceState: Bundle) {
        // Fields are assigned before flags because each setter resets its flag and recomputes
        // continue; the saved flags then overwrite those side effects. Missing boolean keys read
        // as false.
        setPhoneNumber(
            savedInstanceState.getString(
                "phone_number",
                ""
            )
        )
        firstName = savedInstanceState.getString("firstName", "")
        lastName = savedInstanceState.getString("lastName", "")
        email = savedInstanceState.getString("email", "")
        isEmailValid = savedInstanceState.getBoolean("isEmailValid")
        isFirstNameValid = savedInstanceState.getBoolean("isFirstNameValid")
        isLastNameValid = savedInstanceState.getBoolean("isLastNameValid")
        isContinueEnabled = savedInstanceState.getBoolean("isContinueEnabled")
    }

    fun saveState(outState: Bundle) {
        // Guarded because phoneNumber may never have been set. An empty string is then saved, and
        // restoreState reads it back under the same key.
        outState.putString("phone_number", if (::phoneNumber.isInitialized) getPhoneNumber() else "")
        outState.putString("firstName", firstName)
        outState.putString("lastName", lastName)
        outState.putString("email", email)
        outState.putBoolean("isEmailValid", isEmailValid)
        outState.putBoolean("isFirstNameValid", isFirstNameValid)
        outState.putBoolean("isLastNameValid", isLastNameValid)
        outState.putBoolean("isContinueEnabled", isContinueEnabled)
    }

    fun showEmailAlreadyExistsError() {
        // Replaces the email message until the email next changes, when the setter restores the
        // default.
        emailError = resourceProvider.getString(ResourceIds.emailAlreadyUsedMessage)
        isEmailValid = false
    }

    /**
     * Used as the referral error fallback: it logs the throwable and completes, so the chain
     * continues to the success path.
     */
    private object ReferralErrorHandler : (Throwable) -> CompletableSource {
        override fun invoke(throwable: Throwable): CompletableSource {
            Logger.logMessage("Failed to submit referral code: $throwable")
            return Completable.complete()
        }
    }
}
