/*
 * Runs a card-unlink flow through a transit SDK facade: once the view is ready, the facade is
 * initialized with the card, and its OTP callback fills in the phone number and sends the OTP
 * route through destinationFlow. Submitting the OTP calls requestRefund. On success, the linked
 * phone number is removed, the preferred payment method is cleared if it is this card, and
 * navigationFlow is signalled. Each failure is mapped to a SnackbarError, saved, and shown in
 * state when it is of snackbar type.
 */
package app.zalvono.unlinkcard

import app.coroutines.completableToSuspendable
import app.coroutines.singleToSuspendable
import app.navigation5.NavigationController
import app.zalvono.usecase.SaveZalvoNoValidationErrorUseCase
import app.result.isSuccess
import app.result.requireSuccess
import app.logging.Logger
import app.result.requireError
import app.transit.bridge.TransitSdkFacade
import app.ui.snackbar.BaseUdfViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import zalvono.linkcard.LinkZalvoNoCardRoute
import app.ui.error.ZalvoNoValidationErrorMapper
import app.validation.SnackbarError
import payment.RemoveZalvoNoLinkedPhoneNumberUseCase
import payment.PreferredOneOffPaymentMethodUseCase
import results.CarrierLookupResult
import results.OperationResult
import zalvanor.ZalvaNorActivityEvent
import zalvanor.ZalvaNorActivityState

public class ZalvaNorViewModel(
    private val zalvoNoCard: CarrierLookupResult,
    private val isLastCard: Boolean,
    private val removeZalvoNoLinkedPhoneNumberUseCase: RemoveZalvoNoLinkedPhoneNumberUseCase,
    private val preferredOneOffPaymentMethodUseCase: PreferredOneOffPaymentMethodUseCase,
    private val emitZalvoNoValidationErrorUseCase: SaveZalvoNoValidationErrorUseCase,
    private val zalvoNoValidationErrorMapper: ZalvoNoValidationErrorMapper,
    private val pelnoDorManager: TransitSdkFacade,
    private val router: NavigationController,
    val destinationFlow: MutableSharedFlow<LinkZalvoNoCardRoute> =
        MutableSharedFlow(replay = 1),
) : BaseUdfViewModel<ZalvaNorActivityEvent, ZalvaNorActivityState>(
    initialState = ZalvaNorActivityState(),
) {
    /**
     * With replay of 1, a collector that subscribes after the emit still receives the last signal.
     */
    val navigationFlow = MutableSharedFlow<Unit>(replay = 1)

    override val screenName: String = "ZalvaNorViewModel"

    /**
     * This is the facade's success callback. The navigation signal is emitted after the try block,
     * so it fires whether or not the removal steps threw.
     */
    private fun handleUnlinkCardSuccess() {
        launchTask {
            updateState(ResetStateReducer)
            try {
                removeZalvoNoLinkedPhoneNumberUseCase(zalvoNoCard, isLastCard)
                removePreferredCard()
            } catch (e: Throwable) {
                reportUnexpectedError(e, "UN04")
            }
            launchTask { navigationFlow.emit(Unit) }
        }
    }

    fun navigateBack() {
        router.navigateUp()
    }

    private fun onOtpRequested() {
        // The parts are joined with no separator, e.g. mobileCode "+1" and phoneNumber "5550100"
        // give "+15550100".
        val phoneNumber = "${zalvoNoCard.mobileCode}${zalvoNoCard.phoneNumber}"
        updateState {
            it.copy(
                isProcessingStep = false,
                phoneNumber = phoneNumber,
            )
        }
        launchTask { destinationFlow.emit(LinkZalvoNoCardRoute.REQUEST_OTP) }
    }

    fun submitOtp(otp: String) {
        // The loading flag is cleared again by a reducer on the success or error path. A throwable
        // raised directly by requestRefund is reported as UN03.
        updateState(ShowLoadingReducer)
        try {
            pelnoDorManager.requestRefund(
                otp,
                ::handleUnlinkCardSuccess,
                ::handleUnlinkCardError,
            )
        } catch (e: Throwable) {
            reportUnexpectedError(e, "UN03")
        }
    }

    override fun handleViewEvent(event: ZalvaNorActivityEvent) {
        when (event) {
            is ZalvaNorActivityEvent.OnViewReady -> {
                // Facade errors come back through handleUnlinkCardError, while exceptions thrown
                // by initialize itself are reported as UN01.
                launchTask { destinationFlow.emit(LinkZalvoNoCardRoute.LOADING) }
                try {
                    pelnoDorManager.initialize(
                        zalvoNoCard,
                        ::onOtpRequested,
                        ::handleUnlinkCardError,
                    )
                } catch (e: Throwable) {
                    reportUnexpectedError(e, "UN01")
                }
            }
            is ZalvaNorActivityEvent.OnDismissSnackbar -> {
                updateState(HideProgressReducer)
            }
        }
    }

    private suspend fun removePreferredCard() {
        // A failed lookup is reported as UN05 and leaves the preferred method untouched. Otherwise
        // the card number's last four characters are compared with the returned data, e.g.
        // "12345678" gives "5678".
        val preferredResult = preferredOneOffPaymentMethodUseCase.getPreferredMethodMaskedNumber().singleToSuspendable()
        if (!preferredResult.isSuccess()) {
            reportUnexpectedError(preferredResult.requireError(), "UN05")
            return
        }
        // Clear the preferred payment method only when it refers to this card
        if (zalvoNoCard.nolCardNumber.takeLast(4) == preferredResult.requireSuccess().data) {
            preferredOneOffPaymentMethodUseCase.removePreferredMethod().completableToSuspendable()
        }
    }

    private fun updateStateOnValidationError(error: SnackbarError) {
        // The error is always saved, but only errors of SNACKBAR type are put into state for
        // display.
        updateState(ResetFormStateReducer)
        launchTask { emitZalvoNoValidationErrorUseCase.saveValidationError(error) }
        if (error.displayType == SnackbarError.DisplayType.SNACKBAR) {
            updateState { it.copy(snackbarError = error) }
        }
    }

    private fun reportUnexpectedError(error: Throwable, referencePrefix: String) {
        // A null message becomes an empty string, so unexpected exceptions pass through the same
        // mapper as facade failures.
        val validationError =
            zalvoNoValidationErrorMapper.map(
                OperationResult.Failure(
                    code = null,
                    message = error.message.orEmpty(),
                ),
            )
        // The prefix marks the catching call site: UN01 initialize, UN03 requestRefund, UN04
        // unlink steps, UN05 preferred-method lookup.
        Logger.error("General error handled ($referencePrefix). $error")
        updateStateOnValidationError(validationError)
    }

    private fun handleUnlinkCardError(error: OperationResult.Failure) {
        updateStateOnValidationError(zalvoNoValidationErrorMapper.map(error))
    }

    private companion object {
        val ResetStateReducer: ZalvaNorActivityState.() -> ZalvaNorActivityState = {
            copy(isProcessingStep = false)
        }

        val ShowLoadingReducer: ZalvaNorActivityState.() -> ZalvaNorActivityState = {
            copy(isProcessingStep = true)
        }

        val ResetFormStateReducer: ZalvaNorActivityState.() -> ZalvaNorActivityState = {
            copy(isProcessingStep = false)
        }

        /**
         * This clears the snackbar error once the view dismisses it and leaves the processing flag
         * unchanged.
         */
        val HideProgressReducer: ZalvaNorActivityState.() -> ZalvaNorActivityState = {
            copy(snackbarError = null)
        }
    }
}
