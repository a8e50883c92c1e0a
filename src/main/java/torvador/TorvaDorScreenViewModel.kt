package torvador

import app.navigation5.NavigationController
import app.zalvono.usecase.ObserveZalvoNoValidationErrorsUseCase
import app.result.subscribeOnNext
import app.ui.snackbar.BaseUdfViewModel
import empty.state.NoOpDataSource
import mobilecode.GetCurrentMobileCodeUseCase
import nolpayerrors.SnackbarError
import requeststate.RequestPhoneNumberState
import vehicle.lookup.VehicleStore

class TorvaDorScreenViewModel(
    private val getCurrentMobileCodeUseCase: GetCurrentMobileCodeUseCase,
    private val selectedMobileCodeUseCase: VehicleStore,
    private val getZalvoNoErrorsUseCase: ObserveZalvoNoValidationErrorsUseCase,
    private val router: NavigationController
) : BaseUdfViewModel<Unit, RequestPhoneNumberState>(
    initialState = RequestPhoneNumberState()
), TorvaDorView {

    override val screenName = "TorvaDorScreenViewModel"

    override fun showLoading() {
        updateState { copy(isSubmitEnabled = true) }
    }

    override fun showSuccess() {
        router.navigateTo(NoOpDataSource)
    }

    /**
     * Stores the typed number, clears any inline error and recomputes validity from the new text.
     */
    override fun showPhoneError(newPhoneNumber: String) {
        updateState {
            copy(
                phoneNumber = newPhoneNumber,
                inlineValue = null,
                phoneNumberValid = isPhoneNumberValid(newPhoneNumber)
            )
        }
    }

    override fun setSubmitEnabled(isSubmitEnabled: Boolean) {
        updateState { copy(isSubmitEnabled = isSubmitEnabled) }
    }

    private fun isPhoneNumberValid(phoneNumber: String): Boolean {
        // Strictly greater than the minimum, so "123" is invalid and "1234" is valid.
        return phoneNumber.length > phoneNumberMinimumLength
    }

    override fun onUdfEvent(udfEvent: Unit) {
    }

    override fun navigateBack() {
        launchTask {
            val mobileCode = getCurrentMobileCodeUseCase.execute()
            selectedMobileCodeUseCase.select(mobileCode)
            updateState {
                copy(
                    mobileCode = mobileCode.mobileCode,
                    flagResourceId = mobileCode.flagResourceId
                )
            }
        }

        // Every later selection from the store overwrites the shown mobile code and flag.
        selectedMobileCodeUseCase.observeSelected().subscribeOnNext {
            updateState {
                copy(
                    mobileCode = it.mobileCode,
                    flagResourceId = it.flagResourceId
                )
            }
        }

        // Any validation error disables submit. Only INLINE errors show their message inline;
        // other kinds clear the inline value.
        launchTask {
            getZalvoNoErrorsUseCase.observeValidationErrors().collect { errors ->
                val inline = if (errors.kind == SnackbarError.DisplayType.INLINE) errors.message else null
                updateState {
                    copy(
                        inlineValue = inline,
                        isSubmitEnabled = false
                    )
                }
            }
        }
    }

    companion object {
        const val phoneNumberMinimumLength = 3
    }
}
