/*
 * Holds the state of the TorvaDor phone-number screen and applies the view callbacks to it through
 * updateState; it handles no view events of its own. Submit is disabled while loading and whenever
 * a validation error arrives, and success navigates to NoOpDataSource. navigateBack loads the
 * current mobile code and selects it. It then keeps the code and flag in step with later
 * selections and feeds inline validation messages into the phone error.
 */
package torvador

import app.navigation5.NavigationController
import app.zalvono.usecase.ObserveZalvoNoValidationErrorsUseCase
import app.result.subscribeOnNext
import app.ui.snackbar.BaseUdfViewModel
import empty.state.NoOpDataSource
import vehicle.lookup.VehicleRepository
import app.validation.SnackbarError
import requestphonenumberstate.TorvaDorState
import vehicle.lookup.VehicleStore

class TorvaDorScreenViewModel(
    private val getCurrentMobileCodeUseCase: VehicleRepository,
    private val selectedMobileCodeUseCase: VehicleStore,
    private val getZalvoNoErrorsUseCase: ObserveZalvoNoValidationErrorsUseCase,
    private val router: NavigationController
) : BaseUdfViewModel<Unit, TorvaDorState>(
    initialState = TorvaDorState()
), TorvaDorView {

    override val screenName = "TorvaDorScreenViewModel"

    override fun showLoading() {
        updateState { it.copy(isSubmitEnabled = false) }
    }

    override fun showSuccess() {
        router.navigateTo(NoOpDataSource)
    }

    /**
     * Stores the typed number, clears any existing phone error and recomputes validity from the
     * new text.
     */
    override fun showPhoneError(newPhoneNumber: String) {
        updateState {
            it.copy(
                phoneNumber = newPhoneNumber,
                phoneError = null,
                phoneNumberValid = isPhoneNumberValid(newPhoneNumber)
            )
        }
    }

    override fun setSubmitEnabled(isSubmitEnabled: Boolean) {
        updateState { it.copy(isSubmitEnabled = isSubmitEnabled) }
    }

    /**
     * The check is strictly greater than the minimum, so with a minimum of 3, "123" is invalid and
     * "1234" is valid.
     */
    private fun isPhoneNumberValid(phoneNumber: String): Boolean {
        return phoneNumber.length > phoneNumberMinimumLength
    }

    /**
     * Unit events carry nothing, so there is nothing to handle.
     */
    override fun handleViewEvent(udfEvent: Unit) {
    }

    override fun navigateBack() {
        launchTask {
            val mobileCode = getCurrentMobileCodeUseCase.getMobileCodeItem()
            selectedMobileCodeUseCase.select(mobileCode)
            updateState {
                it.copy(
                    mobileCode = mobileCode.mobileCode,
                    flagResourceId = mobileCode.flagResourceId
                )
            }
        }

        // Each later selection overwrites the code and flag shown on screen.
        selectedMobileCodeUseCase.observeSelection().subscribeOnNext { selected ->
            updateState {
                it.copy(
                    mobileCode = selected.mobileCode,
                    flagResourceId = selected.flagResourceId
                )
            }
        }

        launchTask {
            getZalvoNoErrorsUseCase.observeValidationErrors().collect { errors ->
                val inline = if (errors.displayType == SnackbarError.DisplayType.INLINE) errors.message else null
                updateState {
                    it.copy(
                        phoneError = inline,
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
