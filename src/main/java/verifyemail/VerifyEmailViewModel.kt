/*
 * Backs an email verification form, exposing the email text, its validity, a loading flag and the
 * button's enabled state as bindable properties. On view creation it prefills the customer's
 * stored email. verifyEmail normalizes and checks the address locally, then calls the customer use
 * case. Success leads to navigation; failures become a field error or a message. The tracker is
 * told when the screen is viewed, on success and on generic failures.
 */
package verifyemail

import app.errors.ApiErrorCode
import app.pricing.parse.isValidEmailAddress
import app.pricing.parse.normalizeEmail
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.result.SingleLiveEvent
import app.result.trigger
import app.sidebar.EmailVerificationEvents
import app.ui.ErrorViewModel
import com.aldenor.app.BR
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import emailverification.EmailVerificationNavigation
import logging.Logger
import sl.CustomerUseCase

class VerifyEmailViewModel(
    resourceProvider: ResourceProvider,
    private val verifyEmailTracker: EmailVerificationEvents,
    private val customerUseCase: CustomerUseCase
) : ErrorViewModel(resourceProvider) {

    /**
     * Fires at the start of every verifyEmail call, even when the address then fails the local
     * check.
     */
    val events = SingleLiveEvent<Unit>()

    var isEmailValid by createBindableProperty(true, BR.emailValid)
    var isLoading by createBindableProperty(false, BR.loading)
    var isVerificationEnabled by createBindableProperty(false, BR.verificationEnabled)
    private var email = ""
    var emailError by createBindableProperty(resourceProvider.string(ResourceIds.emailInvalidError), BR.emailError)

    fun onClose() {
        sendNavigationEvent(EmailVerificationNavigation.Cancel)
    }

    fun getEmail(): String = email

    fun handleError(e: Throwable) {
        verifyEmailTracker.onVerifyClicked(e)

        Logger.d(e)
        showErrorMessage(ResourceIds.genericError)
    }

    fun verifyEmail() {
        isLoading = true
        events.trigger()

        // Going through setEmail clears any earlier invalid flag and notifies binding when
        // normalization changed the text; the next line then sets validity afresh.
        setEmail(email.normalizeEmail())
        isEmailValid = email.isValidEmailAddress()

        if (isEmailValid) {
            customerUseCase.verifyEmail(email)
                .o { isLoading = false }
                .subscribe({
                    verifyEmailTracker.onVerifyClicked()
                    sendNavigationEvent(EmailVerificationNavigation.EmailVerified(email))
                }, { e ->
                    Logger.log("Failed to verify your email: $e")
                    when (e) {
                        is NetworkError -> showNetworkError(false)
                        is ApiError -> {
                            when (e.code) {
                                // A server-side email validation failure is shown through the
                                // field's invalid state rather than a message.
                                ApiErrorCode.ValidationEmail.code -> isEmailValid = false
                                ApiErrorCode.CustomerNotRegistered.code -> showErrorMessage(ResourceIds.customerNotRegisteredError)
                                ApiErrorCode.TooManyRequests.code -> showErrorMessage(ResourceIds.tooManyRequestsError)
                                else -> handleError(e)
                            }
                        }
                        else -> handleError(e)
                    }
                })
                .disposeOnPause()
        } else {
            // Invalid addresses never reach the use case, so loading has to be cleared here.
            isLoading = false
        }
    }

    /**
     * Unchanged values are ignored, so repeated binding writes neither reset validity nor fire
     * notifications. Any real edit clears a shown invalid state, and the button is enabled only
     * for non-blank text.
     */
    fun setEmail(value: String) {
        if (value != email) {
            email = value

            if (!isEmailValid) {
                isEmailValid = true
            }

            isVerificationEnabled = !email.isBlank()
            notifyPropertyChanged(BR.email)
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // A missing customer or email gives an empty string, which keeps the button disabled.
        val customerEmail = customerUseCase.getCustomer()?.email.orEmpty()
        setEmail(customerEmail)
        verifyEmailTracker.onVerifyEmailViewed()
    }
}
