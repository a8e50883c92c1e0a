/*
 * Runs a card-linking screen that either links a card to a phone number or completes a purchase,
 * telling the screen which step to show through a replaying flow of routes. StartLinking emits
 * LOADING and then branches on isPurchaseFlow. In linking, a submitted phone number is stored and
 * cancel's callback emits REQUEST_NFC; the NFC intent then leads through startActivityForResult
 * and startPayment to REQUEST_OTP, and a successful OTP stores the number, reports success and
 * navigates up. In a purchase, a successful SDK transaction result emits REQUEST_NFC, and the NFC
 * intent goes to startIntent, which navigates up on success. Every SDK failure or thrown error
 * ends in updateStateOnValidationError, which clears loading and may show a snackbar.
 */
package payment.zalvono.link

import android.content.Intent
import app.transit.bridge.TransitSdkFacade
import app.zalvono.usecase.AddZalvoNoLinkedPhoneNumberUseCase
import app.zalvono.usecase.GetPreferredZalvoNoCardUseCase
import app.zalvono.usecase.SaveZalvoNoValidationErrorUseCase
import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel
import app.ui.error.ZalvoNoValidationErrorMapper
import app.validation.SnackbarError
import app.logging.Logger
import com.aldenor.firebase.user.contract.ZalvoNoLinkedPhoneNumber
import results.CarrierLookupResult
import results.OperationResult
import results.TransactionIdResult
import kotlinx.coroutines.flow.MutableSharedFlow
import zalvono.linkcard.NolLinkingResultSource
import zalvono.linkcard.LinkZalvoNoCardRoute
import zalvono.linkcard.ui.LinkZalvoNoCardEvent
import zalvono.linkcard.ui.LinkZalvoNoCardState

class LinkZalvoNoCardViewModel(
    private val isPurchaseFlow: Boolean,
    private val pelnoDorManager: TransitSdkFacade,
    private val addZalvoNoLinkedPhoneNumberUseCase: AddZalvoNoLinkedPhoneNumberUseCase,
    private val preferredZalvoNoCardUseCase: GetPreferredZalvoNoCardUseCase,
    private val emitZalvoNoValidationErrorUseCase: SaveZalvoNoValidationErrorUseCase,
    private val zalvoNoValidationErrorMapper: ZalvoNoValidationErrorMapper,
    private val router: NavigationController,
    private val zalvoNoLinkingStateRepository: NolLinkingResultSource,
) : BaseUdfViewModel<LinkZalvoNoCardEvent, LinkZalvoNoCardState>(
    LinkZalvoNoCardState(),
) {
    /**
     * The same string also serves as screenName.
     */
    private val logTag: String = "ZalvoNoActivityViewModel"

    // Replays the latest step to new collectors
    private val stateFlow = MutableSharedFlow<LinkZalvoNoCardRoute>(replay = 1)
    /**
     * Starts with an empty country code and number. It is set only in onPhoneNumberSubmitted and
     * read by handleTorvaDorStep and handleZalvoNoCardLinked, so those steps would use the empty
     * values if reached before a number is submitted.
     */
    private var linkedPhoneNumber: ZalvoNoLinkedPhoneNumber = ZalvoNoLinkedPhoneNumber("", "")

    override val screenName = logTag

    /**
     * Returns the mutable flow itself, so holders of it can emit routes as well as collect them.
     */
    fun getStateFlow(): MutableSharedFlow<LinkZalvoNoCardRoute> {
        return stateFlow
    }

    /**
     * Wraps the throwable's message, or an empty one if it has none, in a Failure with a null
     * first argument, so thrown errors and SDK failures map to a SnackbarError the same way. The
     * code differs per call site and is only used in the log line.
     */
    private fun handleError(
        throwable: Throwable,
        errorCode: String,
    ) {
        val snackbarError =
            zalvoNoValidationErrorMapper.map(
                OperationResult.Failure(null, throwable.message ?: ""),
            )
        Logger.e(throwable, "General error handled ($errorCode)")
        updateStateOnValidationError(snackbarError)
    }

    private fun handleLinkFlow() {
        try {
            launchTask {
                stateFlow.emit(LinkZalvoNoCardRoute.REQUEST_PHONE)
            }
        } catch (throwable: Throwable) {
            Logger.e(throwable, "Failed to start ZalvoNo vaulting flow")
            handleError(throwable, "L004")
        }
    }

    /**
     * Success callback of requestAuth. proceedToNextScreen runs after the try/catch, so the screen
     * navigates up even when storing the number failed and an error was just set.
     */
    private fun handleZalvoNoCardLinked() {
        launchTask {
            try {
                addZalvoNoLinkedPhoneNumberUseCase.execute(linkedPhoneNumber)
                zalvoNoLinkingStateRepository.submitResult(NolLinkingResult.Success)
            } catch (throwable: Throwable) {
                Logger.e(throwable, "Failed to store phone number")
                handleError(throwable, "L007")
            }
            proceedToNextScreen()
        }
    }

    /**
     * Error callback handed to every SDK call, mapping the SDK's own Failure directly.
     */
    private fun handleZalvoNoError(failure: OperationResult.Failure) {
        val error = this.zalvoNoValidationErrorMapper.map(failure)
        updateStateOnValidationError(error)
    }

    /**
     * Starts two coroutines: one collects SDK transaction results, the other hands the SDK its
     * config. A Success result moves the screen to the NFC step, and a Failure goes to the shared
     * error path.
     */
    private fun handlePurchaseFlow() {
        try {
            launchTask {
                pelnoDorManager.getResult().collect { result ->
                    when (result) {
                        is TransactionIdResult.Success -> {
                            handleRequestNfcTagStep()
                        }

                        is TransactionIdResult.Failure -> {
                            Logger.e(result.throwable, "Failed to prepare purchase")
                            handleError(result.throwable, "L008")
                        }
                    }
                }
            }

            launchTask {
                // The preferred card supplies the number, phone and mobile code passed to
                // setConfig.
                val card = preferredZalvoNoCardUseCase.execute()

                // Hands a copy of the preferred card to the transit SDK
                pelnoDorManager.setConfig(
                    CarrierLookupResult(
                        nolCardNumber = card.nolCardNumber,
                        phoneNumber = card.phoneNumber,
                        mobileCode = card.mobileCode,
                    ),
                )
            }
        } catch (throwable: Throwable) {
            Logger.e(throwable, "Failed to complete purchase")
            handleError(throwable, "L005")
        }
    }

    private fun handleRequestNfcTagStep() {
        // Clears loading before the route changes, so the NFC step is not shown with a spinner.
        updateState { it.copy(isLoading = false) }
        launchTask {
            stateFlow.emit(LinkZalvoNoCardRoute.REQUEST_NFC)
        }
    }

    private fun handleRequestOtpStep() {
        // Reached as startPayment's success callback. It clears the loading flag set in
        // handleTorvaDorStep.
        updateState { it.copy(isLoading = false) }
        launchTask {
            stateFlow.emit(LinkZalvoNoCardRoute.REQUEST_OTP)
        }
    }

    /**
     * Success callback of startActivityForResult in the linking flow. It starts payment with the
     * stored number and then shows it as country code plus number, for example "44" and "7000"
     * give "447000".
     */
    private fun handleTorvaDorStep() {
        runCatching {
            updateState { it.copy(isLoading = true) }
            pelnoDorManager.startPayment(
                linkedPhoneNumber.countryCode,
                linkedPhoneNumber.phoneNumber,
                ::handleRequestOtpStep,
                ::handleZalvoNoError,
            )
            updateState {
                it.copy(
                    phoneNumber = linkedPhoneNumber.countryCode + linkedPhoneNumber.phoneNumber,
                )
            }
        }.onFailure { throwable ->
            Logger.e(throwable, "Transit error occurred onPhoneNumberSubmitted")
            handleError(throwable, "L006")
        }
    }

    fun isPurchaseFlow(): Boolean = isPurchaseFlow

    /**
     * Navigates up. It is the success callback for the purchase intent and the last step after
     * linking.
     */
    fun proceedToNextScreen() {
        router.navigateUp()
    }

    /**
     * Receives the NFC intent. Loading is set first; on success the callbacks move on, and on
     * failure the error path clears it again.
     */
    fun handleNewIntent(intent: Intent) {
        runCatching {
            updateState { it.copy(isLoading = true) }

            when (isPurchaseFlow) {
                true -> pelnoDorManager.startIntent(
                    intent,
                    ::proceedToNextScreen,
                    ::handleZalvoNoError,
                )

                false -> pelnoDorManager.startActivityForResult(
                    intent,
                    ::handleTorvaDorStep,
                    ::handleZalvoNoError,
                )
            }
        }.onFailure { throwable ->
            Logger.e(throwable, "Transit error occurred onNewIntentReceived")
            handleError(throwable, "L003")
        }
    }

    /**
     * Sends the OTP; success links the card, and a failure reported by the SDK goes to
     * handleZalvoNoError.
     */
    fun submitOtp(otp: String) {
        runCatching {
            updateState { it.copy(isLoading = true) }
            pelnoDorManager.requestAuth(
                otp,
                ::handleZalvoNoCardLinked,
                ::handleZalvoNoError,
            )
        }.onFailure { throwable ->
            Logger.e(throwable, "Transit error occurred onOtpSubmitted")
            handleError(throwable, "L002")
        }
    }

    /**
     * Loading is set before the coroutine starts, so the spinner shows while the number is stored
     * and cancel runs.
     */
    fun onPhoneNumberSubmitted(
        mobileCode: String,
        phoneNumber: String,
    ) {
        updateState { it.copy(isLoading = true) }

        launchTask {
            runCatching {
                linkedPhoneNumber =
                    ZalvoNoLinkedPhoneNumber(
                        countryCode = mobileCode,
                        phoneNumber = phoneNumber,
                    )
                updateState { it.copy(phoneNumber = mobileCode + phoneNumber) }
                // The NFC step is reached through cancel's callback, and linkedPhoneNumber must be
                // set first because handleTorvaDorStep later reads it when the NFC
                // intent completes in the linking flow.
                this@LinkZalvoNoCardViewModel.pelnoDorManager.cancel(::handleRequestNfcTagStep)
            }.onFailure { throwable ->
                Logger.e(throwable, "Transit error occurred onPhoneNumberSubmitted")
                handleError(throwable, "L001")
            }
        }
    }

    /**
     * StartLinking always emits LOADING first, then starts either the purchase or the linking
     * path. ErrorDismissed only clears the shown error.
     */
    override fun handleViewEvent(event: LinkZalvoNoCardEvent) {
        when (event) {
            is LinkZalvoNoCardEvent.StartLinking -> {
                launchTask {
                    stateFlow.emit(LinkZalvoNoCardRoute.LOADING)
                }
                when (isPurchaseFlow) {
                    true -> handlePurchaseFlow()
                    false -> handleLinkFlow()
                }
            }

            is LinkZalvoNoCardEvent.ErrorDismissed -> {
                updateState { it.copy(error = null) }
            }
        }
    }

    /**
     * Clears loading and saves every error through the use case in the background. Only the
     * SNACKBAR display type is placed in state for the screen to show. Other types are saved but
     * not displayed here.
     */
    private fun updateStateOnValidationError(error: SnackbarError) {
        updateState { it.copy(isLoading = false) }
        launchTask {
            emitZalvoNoValidationErrorUseCase.saveValidationError(error)
        }
        when (error.displayType) {
            SnackbarError.DisplayType.SNACKBAR -> updateState {
                it.copy(error = error)
            }

            else -> Unit
        }
    }
}
