package com.aldenor.payment.ui.addPaymentMethod

import com.aldenor.payment.contract.model.PaymentMethodPreselection
import e30.AddPaymentMethodTracker
import fp.AbTestingWrapper
import g30.PaymentAbTest
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import app.ui.snackbar.BaseUdfViewModel
import n20.AddPaymentMethodState
import app.navigation5.NavigationController
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import wt0.Logger
import payment.GetPaymentInfoUseCase
import payment.GetPaymentOptionsUseCase
import payment.HasPaymentMethodUseCase
import y10.PaymentMethodDestination

internal class AddPaymentMethodScreenViewModelImpl(
    private val shouldShowScreenHeaderUseCase: VehicleSelectionStatusUseCase,
    private val getPaymentOptionsUseCase: GetPaymentOptionsUseCase,
    private val getPaymentInfoUseCase: GetPaymentInfoUseCase,
    private val hasPaymentMethodUseCase: HasPaymentMethodUseCase,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val tracker: AddPaymentMethodTracker,
    private val router: NavigationController,
    private val abTestingWrapper: AbTestingWrapper
) : BaseUdfViewModel<Unit, AddPaymentMethodState>(
        initialState = AddPaymentMethodState()
    ),
    AddPaymentMethodViewModel {

    /**
     * Computed on each read, so it returns tag even though tag is declared below; tag is still
     * initialised before init runs, since initialisers run in textual order.
     */
    override val screenName: String
        get() = tag

    private val tag: String = "AddPaymentScreenViewModelImpl"

    init {
        tracker.trackScreenShown()
        launchTask {
            shouldShowScreenHeaderUseCase.execute().collect {
                emit {
                    this.copy(shouldShowHeader = it)
                }
            }
        }

        // The PayPal flag is written into paymentOptions first, so the screen reflects it before
        // the options request returns; a successful fetch then replaces the whole options state.
        launchTask {
            emit {
                copy(
                    paymentOptions =
                        this.paymentOptions.copy(
                            featureFlagUseCase.isEnabled(
                                FeatureFlag("paypal")
                            )
                        )
                )
            }

            // A failed fetch is logged rather than rethrown, so it does not end this task or
            // affect the other launched tasks.
            runCatching {
                val options = getPaymentOptionsUseCase.execute()
                emit { copy(paymentOptions = options) }
            }.onFailure {
                Logger.error("Failed to get payment options.", it)

                emit {
                    copy(paymentOptions = this.paymentOptions)
                }
            }
        }

        // Loaded independently of payment options; on failure infoCards keeps its previous value.
        launchTask {
            runCatching {
                val cards = getPaymentInfoUseCase.execute()
                emit { copy(infoCards = cards) }
            }.onFailure {
                Logger.error("Failed to fetch payment info.", it)
            }
        }

        // Emitted directly rather than in launchTask; PayPal is preselected only when the A/B
        // variant equals PAYPAL_SELECTED.
        emit {
            copy(
                isPaypalSelected =
                    abTestingWrapper.getVariant(PaymentAbTest.ADD_PAYMENT_METHOD.key) ==
                        PaymentAbTest.Variant.PAYPAL_SELECTED.value
            )
        }
    }

    override fun onEvent(event: Unit) {
    }

    /**
     * Re-checked on every resume; the callback fires only when a payment method now exists,
     * otherwise nothing happens.
     */
    override fun onResumeEvent(onAddPaymentMethodCompleted: () -> Unit) {
        launchTask {
            if (hasPaymentMethodUseCase.execute()) {
                onAddPaymentMethodCompleted()
            }
        }
    }

    /**
     * Back navigates to the payment method screen with no preselection instead of simply popping.
     */
    override fun onBackPressed() {
        tracker.trackBackPressed()
        router.navigateTo(
            destination =
                PaymentMethodDestination(
                    originEntryPoint = PaymentMethodPreselection.NONE
                )
        )
    }

    override fun onScreenClosed() {
        tracker.trackScreenClosed()
    }
}
