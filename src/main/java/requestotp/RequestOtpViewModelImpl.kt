/*
 * Holds RequestOtpScreenState and changes it only through copies passed to updateState. updateOtp
 * stores each typed code, recomputes validity and clears any error. showLoading sets the loading
 * flag. onViewReady collects validation errors; each error ends loading and either sets the inline
 * message or clears it.
 */
package requestotp

import app.validation.SnackbarError
import app.zalvono.usecase.ObserveZalvoNoValidationErrorsUseCase
import app.otp.RequestOtpScreenState
import app.ui.snackbar.BaseUdfViewModel

class RequestOtpViewModelImpl(
    private val getZalvoNoErrorsUseCase: ObserveZalvoNoValidationErrorsUseCase,
) : BaseUdfViewModel<Unit, RequestOtpScreenState>(RequestOtpScreenState()), RequestOtpViewModel {

    private val logTag = "RequestOtpViewModelImpl"

    override fun setPhoneNumber(phoneNumber: String) {
        updateState { it.copy(phoneNumber = phoneNumber) }
    }

    override val screenName: String = logTag

    override fun handleViewEvent(event: Unit) {

    }

    private fun validateOtp(otp: String): Boolean {
        // matches requires the whole string to match, so only exactly six ASCII digits pass:
        // "123456" is valid, while "12345" and "1234567" are not.
        return Regex("[0-9]{6}").matches(otp)
    }

    override fun onViewReady() {
        launchTask {
            getZalvoNoErrorsUseCase.observeValidationErrors()
                .collect { error ->
                    updateState {
                        it.copy(
                            loading = false,
                            // only inline errors are shown below the OTP field
                            errorMessage = if (error.displayType == SnackbarError.DisplayType.INLINE) error.message else null,
                        )
                    }
                }
        }
    }

    override fun showLoading() {
        updateState {
            it.copy(loading = true)
        }
    }

    override fun updateOtp(newOtp: String) {
        updateState {
            it.copy(
                valid = validateOtp(newOtp),
                otp = newOtp,
                errorMessage = null
            )
        }
    }

    companion object
}
