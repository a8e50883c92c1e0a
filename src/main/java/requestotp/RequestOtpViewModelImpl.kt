package requestotp

import app.zalvono.model.ZalvoNoError
import app.zalvono.usecase.ObserveZalvoNoValidationErrorsUseCase
import app.otp.RequestOtpScreenState
import app.ui.snackbar.BaseUdfViewModel

class RequestOtpViewModelImpl(
    private val getZalvoNoErrorsUseCase: ObserveZalvoNoValidationErrorsUseCase,
) : BaseUdfViewModel<Unit, RequestOtpScreenState>(RequestOtpScreenState()), RequestOtpViewModel {

    private val logTag = "RequestOtpViewModelImpl"

    override fun setPhoneNumber(phoneNumber: String) {
        updateState { copy(phoneNumber = phoneNumber) }
    }

    override fun getScreenName(): String = logTag

    override fun handleEvent(event: Unit) {

    }

    private fun validateOtp(otp: String): Boolean {
        // matches requires the whole string to fit, so "123456" passes while "12345" or "1234567"
        // fail.
        return Regex("[0-9]{6}").matches(otp)
    }

    override fun onViewReady() {
        // Collects for the life of the task; each emitted error stops loading, so a failed submit
        // re-enables the field and button.
        launchTask {
            getZalvoNoErrorsUseCase.observeValidationErrors()
                .collect {
                    updateState {
                        copy(
                            loading = false,
                            // only inline errors are shown below the OTP field
                            errorMessage = if (it.type == ZalvoNoError.DisplayType.INLINE) it.message else null,
                        )
                    }
                }
        }
    }

    override fun showLoading() {
        updateState {
            copy(loading = true)
        }
    }

    override fun updateOtp(newOtp: String) {
        updateState {
            copy(
                valid = validateOtp(newOtp),
                otp = newOtp,
                errorMessage = null
            )
        }
    }

    companion object
}
