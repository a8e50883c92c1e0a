/*
 * Drives the add-payment-method screen by keeping one AddPaymentMethodState and changing it
 * through updateState. On construction it records a screen-shown event and starts three background
 * tasks: header visibility, payment options and saved payment info. It also sets isPaypalSelected
 * from an A/B variant directly, outside any task. Screen callbacks report tracking events,
 * navigate back, or check whether a payment method now exists.
 */
package com.aldenor.payment.ui.addPaymentMethod

import com.aldenor.payment.contract.model.PaymentMethodPreselection
import abtesting.AbTestingWrapper
import app.payment.state.AddPaymentMethodState
import destinations.PaymentSourceDestination
import e30.AddPaymentMethodTracker
import g30.PaymentAbTest
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import app.ui.snackbar.BaseUdfViewModel
import app.navigation5.NavigationController
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import app.logging.Logger
import payment.PaymentInfoProvider
import payment.GetPaymentOptionsUseCase
import payment.HasPaymentMethodUseCase

internal class AddPaymentMethodScreenViewModelImpl(
    private val shouldShowScreenHeaderUseCase: VehicleSelectionStatusUseCase,
    private val getPaymentOptionsUseCase: GetPaymentOptionsUseCase,
    private val getPaymentInfoUseCase: PaymentInfoProvider,
    private val hasPaymentMethodUseCase: HasPaymentMethodUseCase,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val addPaymentMethodTracker: AddPaymentMethodTracker,
    private val router: NavigationController,
    private val abTestingWrapper: AbTestingWrapper
) : BaseUdfViewModel<Unit, AddPaymentMethodState>(
        initialState = AddPaymentMethodState()
    ),
    AddPaymentMethodViewModel {

    override val screenName: String
        get() = tag

    private val tag: String = "AddPaymentScreenViewModelImpl"

    init {
        // Runs once for each view model instance that is created.
        addPaymentMethodTracker.trackScreenShown()
        launchTask {
            // Each emission from the flow replaces isHeaderVisible, and the task keeps collecting
            // for as long as the flow emits.
            shouldShowScreenHeaderUseCase.execute().collect { visible ->
                updateState {
                    it.copy(isHeaderVisible = visible)
                }
            }
        }

        launchTask {
            // Seeds the options model with the "paypal" flag, passed as the first argument of
            // copy, so the screen has a value before the options call returns.
            updateState {
                it.copy(
                    paymentOptionsModel =
                        it.paymentOptionsModel.copy(
                            featureFlagUseCase.isEnabled(
                                FeatureFlag("paypal")
                            )
                        )
                )
            }

            // runCatching also catches failures thrown inside updateState. On success, the fetched
            // options replace the whole model, including the seeded flag value.
            runCatching {
                val options = getPaymentOptionsUseCase.getPaymentOptions()
                updateState { it.copy(paymentOptionsModel = options) }
            }.onFailure {
                Logger.error("Failed to get payment options.", it)

                updateState {
                    it.copy(paymentOptionsModel = it.paymentOptionsModel)
                }
            }
        }

        launchTask {
            // Loaded independently of the options. On failure, the error is only logged and
            // paymentInfo keeps its previous value.
            runCatching {
                val cards = getPaymentInfoUseCase.getPaymentInfo()
                updateState { it.copy(paymentInfo = cards) }
            }.onFailure {
                Logger.error("Failed to fetch payment info.", it)
            }
        }

        // isPaypalSelected is true only when the variant string equals PAYPAL_SELECTED's value;
        // any other value gives false.
        updateState {
            it.copy(
                isPaypalSelected =
                    abTestingWrapper.getVariant(PaymentAbTest.ADD_PAYMENT_METHOD.key) ==
                        PaymentAbTest.Variant.PAYPAL_SELECTED.value
            )
        }
    }

    /**
     * View events carry Unit, and this handler does nothing with them.
     */
    override fun handleViewEvent(event: Unit) {
    }

    override fun onResumeEvent(onAddPaymentMethodCompleted: () -> Unit) {
        // The callback runs only when a payment method exists; otherwise nothing happens.
        launchTask {
            if (hasPaymentMethodUseCase.execute()) {
                onAddPaymentMethodCompleted()
            }
        }
    }

    override fun onBackPressed() {
        // Tracks the event first, then routes to the payment source destination with no
        // preselected method.
        addPaymentMethodTracker.trackBackPressed()
        router.navigateTo(
            destination =
                PaymentSourceDestination(
                    preselectedPaymentMethod = PaymentMethodPreselection.NONE
                )
        )
    }

    override fun onScreenClosed() {
        // Only records a tracking event; state and navigation are left unchanged.
        addPaymentMethodTracker.trackScreenClosed()
    }
}
