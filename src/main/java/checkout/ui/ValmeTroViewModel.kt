/*
 * Runs the checkout sheet as a one-way loop: intents come in through dispatch, handleViewEvent
 * turns them into state updates, navigation and one-shot checkout events, and the sheet reads the
 * outcome back from the state. Initialize has to come first. It stores the input that submit,
 * Back, the selection listener and finishCheckout need, and each of them does nothing while that
 * input is missing. Loading the payment method and placing the order both run on the io scheduler
 * and deliver on the main thread, and every outcome of either clears isLoading.
 */
package checkout.ui

import android.text.SpannableString
import app.checkout.model.CheckoutInputData
import app.checkout.model.PaymentMethodItem
import app.checkout.model.PaymentResult
import app.checkout2.ValmeTroStateHolder
import app.coroutines.CoroutineDispatchers
import app.customer.CustomerUseCase
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.payment.contract.PaymentContract
import app.payment.contract.cardBrandLabelRes
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.tracking.DrateZoAnalyticsTracker
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.shell.network.api.dto.ApiError
import checkout.dialog.ErrorDialog
import domain.PaymentProviderUseCase
import featureflags.FeatureFlagUseCase
import linkedcards.LinkedCardsProvider
import network.DeviceIdentity
import payment3.toLabel
import valmetro.result.ValmeTroResult
import payment.PreferredOneOffPaymentMethodUseCase
import valmetro.R
import valmetro.ValmeTroEvents

/**
 * The purchase checkout sheet's view model (CheckoutFragment), as valmetro.module builds it: the
 * checkout's order state holder, the payment methods of the selection dialog beside it, the payment
 * provider and device for the order's payment data, and the events it shares with the selection
 * dialog (twelfth). The sheet shows the rider's active payment method; paying places the order for
 * the article on it; an order the platform answers with the provider's action (3-D Secure) has the sheet run it.
 */
internal class ValmeTroViewModel(
    val valmeTroStateHolder: ValmeTroStateHolder,
    val paymentMethodUseCase: PaymentMethodUseCase,
    val schedulerProvider: SchedulerProvider,
    val idlingResourceManager: IdlingResourceManager,
    val resourceProvider: ResourceProvider,
    val paymentTracker: DrateZoAnalyticsTracker,
    val paymentSelectionChannel: ValmeTroAnalytics,
    val router: NavigationController,
    val linkedCardsProvider: LinkedCardsProvider,
    val preferredOneOffPaymentMethodUseCase: PreferredOneOffPaymentMethodUseCase,
    val paymentProviderUseCase: PaymentProviderUseCase,
    val valmeTroEvents: ValmeTroEvents,
    val deviceIdentity: DeviceIdentity,
    val paymentContract: PaymentContract,
    val locationTextSource: LocationTextSource,
    val featureFlagUseCase: FeatureFlagUseCase,
    val customerUseCase: CustomerUseCase,
    val dispatchers: CoroutineDispatchers,
) : BaseUdfViewModel<CheckoutIntent, CheckoutState>(initialState = CheckoutState()) {

    override val screenName = "ValmeTroViewModel"

    /**
     * Null until the first Initialize; a later Initialize replaces it and reloads the payment
     * method.
     */
    private var inputData: CheckoutInputData? = null

    /**
     * A selection that arrives before Initialize is dropped because inputData is still null; each
     * later one reloads the method with the stored input.
     */
    init {
        // A method picked in the selection dialog is shown once the dialog closes.
        launchTask { paymentSelectionChannel.paymentSelections.collect { inputData?.let(::loadPaymentMethod) } }
    }

    /**
     * The sheet's entry point: intents go through the base class's sendEvent instead of straight
     * to handleViewEvent.
     */
    fun dispatch(intent: CheckoutIntent) = sendEvent(intent)

    override fun handleViewEvent(event: CheckoutIntent) {
        // Payment results from the provider's screen end here too. Success finishes the checkout
        // just like a placed order, and Failed shows the same error dialog as any other failure.
        when (event) {
            is CheckoutIntent.Initialize -> {
                inputData = event.checkoutInputData
                loadPaymentMethod(event.checkoutInputData)
            }
            // Opens the selection dialog for the same article and button text; before Initialize
            // it is ignored.
            CheckoutIntent.Back -> inputData?.let { router.navigateTo(PaymentSelectDestination(it)) }
            // Clears the event once the sheet has acted on it, so a LaunchAction or Dismiss stays
            // in the state only until it is reported handled.
            CheckoutIntent.EventConsumed -> updateState { it.copy(checkoutEvent = null) }
            is CheckoutIntent.PaymentResultReceived -> when (val result = event.paymentResult) {
                is PaymentResult.Success -> finishCheckout()
                is PaymentResult.Failed -> showError(result.paymentError)
            }
        }
    }

    /**
     * Shows the first detail flagged active: with A inactive, B active and C active, B is shown.
     * With none active the payment method stays null, and submit then opens the selection dialog
     * instead of paying. The whole ui state is rebuilt from the input on each call, and the shown
     * row's click does nothing.
     */
    private fun loadPaymentMethod(input: CheckoutInputData) {
        updateState { it.copy(isLoading = true) }
        paymentMethodUseCase.getPaymentDetails()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = { details ->
                    val active = details.firstOrNull { it.active }
                    val uiState = CheckoutUiState(
                        ctaText = input.checkoutButtonText,
                        holdFeeWarningText = SpannableString(resourceProvider.getString(R.string.purchase_checkout_hold_fee_warning)),
                        isPelsaLin = input.isPelsaLin,
                        termsAndConditionText = SpannableString(resourceProvider.getString(ResourceIds.termsAndConditionShort)),
                        activePaymentMethod = active?.let {
                            PaymentMethodItem.PaymentMethod(
                                brandImageResId = it.brand.cardBrandLabelRes(),
                                paymentMethodTitle = it.toLabel(resourceProvider),
                                isActive = true,
                                onClick = {},
                            )
                        },
                    )
                    updateState { it.copy(isLoading = false, uiState = uiState) }
                },
                onError = { showError(it) },
            )
    }

    /** Pays: places the order for the article on the rider's payment method. */
    fun submit() {
        // Before Initialize there is no article to buy, so paying does nothing.
        val input = inputData ?: return
        // Without a payment method the selection dialog opens instead.
        if (state().uiState?.activePaymentMethod == null) {
            router.navigateTo(PaymentSelectDestination(input))
            return
        }
        updateState { it.copy(isLoading = true) }
        valmeTroStateHolder.createOrder(input.articleId, null)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = {
                    paymentTracker.trackPaymentCompleted(null)
                    finishCheckout()
                },
                onError = { error ->
                    // The platform asks for the provider's action first (3-D Secure): the sheet runs it.
                    val action = (error as? ApiError)?.action
                    if (action != null) {
                        // Loading ends but the sheet stays open with LaunchAction; the provider's
                        // answer later comes back as PaymentResultReceived.
                        updateState { it.copy(isLoading = false, checkoutEvent = CheckoutEvent.LaunchAction(action)) }
                    } else {
                        // The failure reason is the error's message, or its string form when it
                        // has no message.
                        paymentTracker.trackPaymentFailed(null, error.message ?: error.toString())
                        showError(error)
                    }
                },
            )
    }

    /**
     * Reached from a placed order and from a successful provider result. The purchase result with
     * the article's id and type is emitted in its own task, and the state asks the sheet to close
     * with Dismiss.
     */
    private fun finishCheckout() {
        val input = inputData ?: return
        launchTask { valmeTroEvents.emitPurchaseResult(ValmeTroResult.Purchased(input.articleId, input.articleType)) }
        updateState { it.copy(isLoading = false, checkoutEvent = CheckoutEvent.Dismiss) }
    }

    /**
     * The error itself is not shown: every failure gets the same title, message and button text,
     * and the button's action is empty.
     */
    private fun showError(error: Throwable) {
        updateState { it.copy(isLoading = false) }
        router.navigateTo(
            ErrorDialog(
                title = resourceProvider.getString(ResourceIds.errorDialogTitle),
                subTitle = resourceProvider.getString(ResourceIds.errorDialogMessage),
                primaryActionText = resourceProvider.getString(ResourceIds.errorDialogAction),
                primaryAction = {},
            )
        )
    }

    /**
     * Falls back to a fresh default state when the subject holds none yet, so submit then sees no
     * active payment method.
     */
    private fun state(): CheckoutState = stateSubject.value ?: CheckoutState()
}
