/*
 * Drives a payment-method picker screen: it loads payment details, linked cards and a one-off
 * preferred masked number together, turns them into selectable items, and applies the user's pick.
 * A SetInputData action must arrive before loadPaymentData runs, because the load reads that input
 * with requireNotNull. Picking a payment detail clears the one-off preference, while picking a
 * linked card sets it. Both kinds of pick then notify the selection channel, emit the stored
 * article through ValmeTroEvents and pop the back stack. A failed load or pick clears the loading
 * flag and opens an error dialog.
 */
package payment.selection

import app.checkout.model.CheckoutInputData
import app.checkout.model.PaymentMethodItem
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.logging.Logger
import app.navigation5.NavigationController
import app.payment.contract.cardBrandLabelRes
import payment3.PaymentDetail
import payment3.toLabel
import destinations.PaymentSourceDestination
import app.tracking.DrateZoAnalyticsTracker
import linkedcards.LinkedCardsProvider
import app.payment.PaymentMethodUseCase
import payment.PreferredOneOffPaymentMethodUseCase
import app.resources.IconDrawables
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import checkout.dialog.ErrorDialog
import checkout.ui.ValmeTroAnalytics
import com.aldenor.payment.contract.model.PaymentUserSource
import com.aldenor.shell.model.ArticleType
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import valmetro.ValmeTroEvents
import valmetro.result.ValmeTroResult
import results.CarrierLookupResult
import results.toErrorMessage

class PaymentSelectViewModel(
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val resourceProvider: ResourceProvider,
    private val paymentTracker: DrateZoAnalyticsTracker,
    private val paymentSelectionChannel: ValmeTroAnalytics,
    private val router: NavigationController,
    private val getZalvoNoCardsForStoredPhoneNumbersUseCase: LinkedCardsProvider,
    private val preferredOneOffPaymentMethodUseCase: PreferredOneOffPaymentMethodUseCase,
    private val valmeTroContractImpl: ValmeTroEvents
) : BaseUdfViewModel<PaymentSelectAction, PaymentSelectState>(
    initialState = PaymentSelectState()
) {

    override val screenName = "PaymentSelectViewModel"

    /**
     * Set only by the SetInputData action. loadPaymentData requires it, while
     * paymentMethodFinalised silently skips emitting while it is still null.
     */
    private var selectedPaymentMethod: CheckoutInputData? = null

    private fun onAddPaymentClicked() {
        paymentTracker.trackAddCardClicked()
        navigateToShopPayment()
    }

    /**
     * A helper method that safely attempts to fetch NOL PAY data and
     * gracefully returns an empty list upon any error.
     */
    private fun fetchZalvoNoCards(): Single<List<CarrierLookupResult>> {
        // A failure here becomes an empty list, so the zip in loadPaymentData still succeeds and
        // shows only the payment details.
        return getZalvoNoCardsForStoredPhoneNumbersUseCase.getLinkedCards()
            .onErrorReturn { error ->
                Logger.d(error)
                emptyList()
            }
    }

    private fun createPaymentDataCombiner(): PaymentDataCombiner {
        return PaymentDataCombiner()
    }

    /**
     * Throws IllegalArgumentException when no SetInputData action has been handled yet, after
     * isLoading has already been set to true.
     */
    fun loadPaymentData() {
        updateState { it.copy(isLoading = true) }
        val requestInputData = requireNotNull(selectedPaymentMethod)

        // The zip emits once all three sources succeed. An error from getPaymentDetails or
        // getPreferredMethodMaskedNumber fails the whole zip and leads to the error dialog.
        Singles.zip(
            paymentMethodUseCase.getPaymentDetails(),
            fetchZalvoNoCards(),
            preferredOneOffPaymentMethodUseCase.getPreferredMethodMaskedNumber(),
            createPaymentDataCombiner()
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = { result ->
                    if (result.paymentDetailList.isEmpty() && result.zalvoNoLinkedCardList.isEmpty()) {
                        // With both lists empty, no uiState is set, so the screen only leaves the
                        // loading state and shows no items.
                        updateState { it.copy(isLoading = false) }
                    } else {
                        showPaymentMethods(
                            result.paymentDetailList,
                            result.zalvoNoLinkedCardList,
                            result.oneOffPreferredMaskedNumber,
                            requestInputData.articleType
                        )
                    }
                },
                onError = { error ->
                    Logger.d(error)
                    updateState { it.copy(isLoading = false) }
                    with(router) {
                        // The dialog's primary action does nothing, so the user stays on this
                        // screen.
                        navigateTo(ErrorDialog(
                            title = resourceProvider.getString(ResourceIds.errorDialogTitle),
                            subTitle = resourceProvider.getString(ResourceIds.errorDialogMessage),
                            primaryActionText = resourceProvider.getString(ResourceIds.errorDialogAction),
                            primaryAction = {}
                        ))
                    }
                }
            )
    }

    private fun navigateToShopPayment() {
        // Opens the add-payment flow with the SHOP user source.
        router.navigateTo(PaymentSourceDestination(PaymentUserSource.SHOP))
    }

    override fun release() {
        super.release()
        loadPaymentData()
    }

    override fun handleViewEvent(event: PaymentSelectAction) {
        when (event) {
            // The Back action only emits the stored input. Navigation is left to the caller.
            PaymentSelectAction.AddNewPaymentMethod -> onAddPaymentClicked()
            is PaymentSelectAction.SetInputData -> selectedPaymentMethod = event.checkoutInputData
            is PaymentSelectAction.Back -> paymentMethodFinalised()
        }
    }

    private fun paymentMethodFinalised() {
        // Emits the article id and type of the stored input. It runs after a successful pick and
        // on Back.
        launchTask {
            selectedPaymentMethod?.let {
                valmeTroContractImpl.emitResult(
                    ValmeTroResult.Input(
                        articleId = it.articleId,
                        articleType = it.articleType
                    )
                )
            }
        }
    }

    private fun showPaymentMethods(
        paymentDetailList: List<PaymentDetail>,
        zalvoNoLinkedCardList: List<CarrierLookupResult>,
        oneOffPreferredMaskedNumber: String,
        articleType: ArticleType
    ) {
        // Collect card and NOL PAY items into a single list
        val items = mutableListOf<PaymentMethodItem>()

        // The card mapping below reads this flag, so the linked-card items must be built first
        // even though they are added to the list after the cards.
        var isOneOffPreferredInVisibleNOL = false
        // Linked cards are offered only for RIDE_PACKAGE articles. For any other type the list is
        // empty and the flag stays false.
        val zalvoNoItems = if (articleType == ArticleType.RIDE_PACKAGE) {
            zalvoNoLinkedCardList.map {
                // A match compares the card number's last four characters with the stored masked
                // number. For example, a card ending in 1234 matches a stored "1234", which sets
                // the flag and marks that card active.
                isOneOffPreferredInVisibleNOL = isOneOffPreferredInVisibleNOL || it.nolCardNumber.takeLast(4) == oneOffPreferredMaskedNumber
                PaymentMethodItem.PaymentMethod(
                    brandImageResId = IconDrawables.zalvoNoCardIcon,
                    paymentMethodTitle = it.toErrorMessage(resourceProvider),
                    isActive = it.nolCardNumber.takeLast(4) == oneOffPreferredMaskedNumber,
                    onClick = { onNolCardSelected(it) }
                )
            }
        } else {
            emptyList()
        }

        val cardItems = paymentDetailList.map {
            PaymentMethodItem.PaymentMethod(
                brandImageResId = it.brand.cardBrandLabelRes(),
                paymentMethodTitle = it.toLabel(resourceProvider),
                isActive = it.active && !isOneOffPreferredInVisibleNOL,
                onClick = { onPaymentDetailSelected(it, paymentDetailList) }
            )
        }

        // Payment details come first in the list, followed by the linked cards.
        items.addAll(cardItems)
        items.addAll(zalvoNoItems)

        val uiState = PaymentSelectUiModel(
            paymentMethods = items
        )
        updateState { it.copy(isLoading = false, uiState = uiState) }
        // Signals PaymentMethodsLoaded only after the state that carries the items has been
        // updated.
        tierIdlingResourceManager.onIdle(IdleType.PaymentMethodsLoaded)
    }

    private fun onPaymentDetailSelected(
        paymentDetail: PaymentDetail,
        paymentDetailList: List<PaymentDetail>
    ) {
        // Clearing uiState hides the list while the selection request is running.
        updateState { it.copy(isLoading = true, uiState = null) }
        // The previously active brand is taken from the list as it was when rendered, before the
        // change is made. It falls back to Unknown when no detail is active and feeds both
        // tracking calls.
        val currentPreferredBrand: PaymentDetail.Brand = paymentDetailList
            .find { it.active }?.brand
            ?: PaymentDetail.Brand.Unknown

        // Looks up the chosen detail's method type, then clears the one-off preference.
        // toSingleDefault passes the looked-up type on to onSuccess, which reads its brandName for
        // tracking.
        paymentMethodUseCase
            .getPaymentMethodType(paymentDetail.id)
            .flatMap { preferredOneOffPaymentMethodUseCase.removePreferredMethod().toSingleDefault(it) }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = {
                    paymentSelectionChannel.notifyPaymentSelected()
                    paymentMethodFinalised()
                    router.popBackStack()
                    paymentTracker.trackPaymentMethodSelected(newBrand = it.brandName, lastBrand = currentPreferredBrand.brandName)
                },
                onError = {
                    Logger.error("Failed to set preferred payment option: ", it)
                    updateState { it.copy(isLoading = false) }
                    with(router) {
                        // Here the dialog's primary action also pops the back stack, leaving the
                        // picker.
                        navigateTo(ErrorDialog(
                            title = resourceProvider.getString(ResourceIds.errorDialogTitle),
                            subTitle = resourceProvider.getString(ResourceIds.errorDialogMessage),
                            primaryActionText = resourceProvider.getString(ResourceIds.errorDialogAction),
                            primaryAction = { router.popBackStack() }
                        ))
                    }
                    paymentTracker.trackPaymentMethodSelectionError(currentPreferredBrand.brandName)

                }
            )
    }

    private fun onNolCardSelected(nolCard: CarrierLookupResult) {
        // Stores the full card number as the one-off preferred method. Unlike a payment-detail
        // pick, no tracking event is sent.
        preferredOneOffPaymentMethodUseCase.setPreferredMethod(nolCard.nolCardNumber)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeCompletable(
                onSuccess = {
                    paymentSelectionChannel.notifyPaymentSelected()
                    paymentMethodFinalised()
                    router.popBackStack()
                },
                onError = {
                    Logger.error("Failed to set preferred payment option: ", it)
                    updateState { it.copy(isLoading = false) }
                    with(router) {
                        navigateTo(ErrorDialog(
                            title = resourceProvider.getString(ResourceIds.errorDialogTitle),
                            subTitle = resourceProvider.getString(ResourceIds.errorDialogMessage),
                            primaryActionText = resourceProvider.getString(ResourceIds.errorDialogAction),
                            primaryAction = { router.popBackStack() }
                        ))
                    }
                }
            )
    }

    /**
     * Serves as the zipper for Singles.zip, packing the three results into one ShopPaymentData in
     * the order the sources were given.
     */
    private class PaymentDataCombiner : Function3<List<PaymentDetail>, List<CarrierLookupResult>, String, ShopPaymentData> {
        override fun invoke(
            paymentDetailList: List<PaymentDetail>,
            zalvoNoLinkedCardList: List<CarrierLookupResult>,
            oneOffPreferredMaskedNumber: String
        ): ShopPaymentData = ShopPaymentData(paymentDetailList, zalvoNoLinkedCardList, oneOffPreferredMaskedNumber)
    }

    /**
     * Carries the zipped load results to the onSuccess handler in loadPaymentData.
     */
    data class ShopPaymentData(
        val paymentDetailList: List<PaymentDetail>,
        val zalvoNoLinkedCardList: List<CarrierLookupResult>,
        val oneOffPreferredMaskedNumber: String
    )
}
