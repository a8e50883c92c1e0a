/*
 * Picks the next payment screen after loading the user's saved payment details and linked cards
 * together. The fragment sets preselection and userSource, then calls loadPaymentOptions, which
 * runs both loads on the IO scheduler. Back on the main thread it navigates through an ordered set
 * of checks and tracks the load. A failed card lookup becomes an empty list, so only a
 * payment-detail failure reports a screen error. onViewCreated separately passes onboarding
 * visibility to the tracker.
 */
package app.payment.loading

import app.logging.Logger
import app.navigation5.NavigationController
import payment.destination.PaymentDestination
import app.payment.PaymentMethodUseCase
import linkedcards.LinkedCardsProvider
import payment3.PaymentDetail
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.ui.ErrorViewModel
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.payment.contract.model.PaymentMethodPreselection
import com.aldenor.payment.contract.model.PaymentUserSource
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import onboarding.OnboardingContract
import results.CarrierLookupResult

class PaymentLoadingViewModel(
  private val paymentMethodUseCase: PaymentMethodUseCase,
  private val onboardingContract: OnboardingContract,
  private val registrationTracker: RegistrationTracker,
  private val schedulerProvider: SchedulerProvider,
  private val getZalvoNoCardsForStoredPhoneNumbersUseCase: LinkedCardsProvider,
  private val router: NavigationController,
  resourceProvider: ResourceProvider,
) : ErrorViewModel(resourceProvider) {
  var preselection: PaymentMethodPreselection = PaymentMethodPreselection.NONE
    get() {
      return field
    }
    set(value) {
      field = value
    }
  var userSource: PaymentUserSource = PaymentUserSource.DEFAULT

  fun loadPaymentMethods(): Single<List<PaymentDetail>> {
    val paymentMethodsObservable =
      paymentMethodUseCase.fetchDropInAttributes().flatMap { paymentMethodUseCase.getPaymentDetails() }

    return paymentMethodsObservable
  }

  fun loadNolCards(): Single<List<CarrierLookupResult>> =
    getZalvoNoCardsForStoredPhoneNumbersUseCase.getLinkedCards()
      .onErrorReturn { emptyListOnError(it) }

  private fun emptyListOnError(it: Throwable): List<CarrierLookupResult> {
    Logger.logThrowable(it)
    return emptyList()
  }

  /**
   * The fragment calls this on each resume and on each error retry, and every call starts a new
   * subscription.
   */
  fun loadPaymentOptions() {
    Singles.zip(
      loadPaymentMethods(),
      loadNolCards(),
    )
      .subscribeOn(schedulerProvider.ioScheduler)
      .observeOn(schedulerProvider.mainThreadScheduler)
      .subscribe({ (tokensList, zalvoNoCardsList) ->
        router.navigateTo(
          when {
            // The first matching branch wins. With no tokens and no cards, the selector opens as a
            // first addition even when a preselection is set. With one token, NONE preselection
            // and SHOP source, the selector opens with isFirstAddition false.
            tokensList.isEmpty() && zalvoNoCardsList.isEmpty() ->
              PaymentDestination.PaymentMethodSelectorDestination(isFirstAddition = true)

            preselection != PaymentMethodPreselection.NONE ->
              PaymentDestination.PaymentMethodSelectorDestination(isFirstAddition = false)

            userSource == PaymentUserSource.SHOP ->
              PaymentDestination.PaymentMethodSelectorDestination(isFirstAddition = false)

            else ->
              PaymentDestination.RegisteredPaymentMethodDestination
          }
        )
        // This is tracked only after navigation on a successful load, never on error.
        registrationTracker.trackPaymentLoaded()
      }, { throwable ->
        reportScreenError(true, "PaymentLoadingViewModel", throwable)
        Logger.logThrowable(throwable)
      }).disposeOnPause()
  }

  override fun onViewCreated() {
    super.onViewCreated()
    // The tracker update runs on the IO scheduler, not the thread that emits onboardingVisible.
    onboardingContract.onboardingVisible
      .observeOn(schedulerProvider.ioScheduler)
      .subscribe({
        registrationTracker.setNewFlow(it)
      }) {
        Logger.error("Failed to fetch isNewActivationFlowEnabled state.", it)
      }.disposeOnDestroy()
  }
}
