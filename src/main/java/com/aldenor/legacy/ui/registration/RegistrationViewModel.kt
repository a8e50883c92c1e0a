package com.aldenor.legacy.ui.registration

import app.auth3.Credential
import config.ConfigurationUseCase
import app.idling.IdleType
import app.idling.IdlingResourceManager
import location.LocationCountryCodeRepository
import location.LocationUseCase
import navigation.Router
import app.pricing.api.ErrorState
import privacy.PrivacyPolicyUseCase
import app.resources2.ResourceProvider
import resources.shouldRequestNotificationPermission
import permission.PermissionList
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import app.schedulers.SchedulerProvider
import app.ui.ErrorViewModel
import paymentdetail.PaymentDetail
import paymentmethod.PaymentMethodUseCase
import account.CustomerUseCase
import credentials.CredentialSource
import signup.SignUpDestination
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import com.google.android.gms.common.api.ResolvableApiException
import com.aldenor.payment.contract.model.PaymentUserSource
import com.aldenor.shell.model.Configuration
import com.aldenor.shell.model.Customer
import com.aldenor.shell.network.api.dto.NetworkError
import java.util.Locale

/**
 * View model to handle routing for registration.
 * Note: This only loads the data needed to make the routing decisions.
 */
class RegistrationViewModel(
  private val resourceProvider: ResourceProvider,
  private val configurationUseCase: ConfigurationUseCase,
  private val locationCountryCodeRepository: LocationCountryCodeRepository,
  private val customerUseCase: CustomerUseCase,
  private val privacyPolicyUseCase: PrivacyPolicyUseCase,
  private val paymentMethodUseCase: PaymentMethodUseCase,
  private val locationUseCase: LocationUseCase,
  private val schedulerProvider: SchedulerProvider,
  private val tierIdlingResourceManager: IdlingResourceManager,
  private val router: Router
) : ErrorViewModel(resourceProvider), CredentialSource {

  private var configuration: Configuration? = null
  private var customer: Customer? = null
  private var countryCode: String? = null
  private var paymentMethods: List<PaymentDetail>? = null
  private val credentialRelay: nh.b<Credential> = nh.b.f()

  val resolutionSource: ResolutionProvider = ResolutionSource()

  /**
   * Routes once the country code is known and, for a logged in user,
   * the customer, configuration and payment methods have been loaded.
   */
  private fun routeRegistration() {
    // Return if location information is not yet available
    if (countryCode == null) return
    // Not-logged-in users are routed without waiting for the other data; logged-in users wait
    // until all three values are set, so whichever load finishes last triggers navigation.
    when {
      // Not logged in
      !customerUseCase.isLoggedIn() -> RideEventBus.getEvents().onNext(AccountState.Shown)
      // Logged in and all data is available
      customer != null && configuration != null && paymentMethods != null -> navigateToNextStep()
      else -> Unit
    }
  }

  fun loadCountryCode() {
    // The country code is fetched only once; later calls keep the cached value.
    if (countryCode == null) {
      disposeOnPause(
        locationUseCase.fetchLastKnownLocation()
          .v { locationCountryCodeRepository.getCurrentLocationCountryCode() }
          .J(schedulerProvider.mainThreadScheduler())
          .subscribe({
            countryCode = it
            routeRegistration()
            // Idle is signalled only on success, so a failed lookup leaves the idling resource
            // busy.
            tierIdlingResourceManager.onIdle(IdleType.FeatureToggleLoaded)
          }) {
            // Resolvable location errors are passed on so the screen can ask the user to resolve
            // them; any other error is only logged.
            if (it is ResolvableApiException) {
              resolutionSource.getResolutionRelay().accept(it)
            } else {
              wt0.a.d(it)
            }
          }
      )
    }
  }

  private fun handleStep(step: Customer.Step) {
    when (step) {
      Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED -> RideEventBus.getEvents().onNext(AccountState.Shown)
      Customer.Step.VERIFY_NUMBER -> RideEventBus.getEvents().onNext(AccountState.Shown)
      // With no phone number on the customer, nothing is emitted for REGISTER and routing stops
      // here.
      Customer.Step.REGISTER -> customer?.phoneNumber?.let {
        RideEventBus.getEvents().onNext(
          AccountState.PhoneNumberEntry(it)
        )
      }
      else -> RideEventBus.getEvents().onNext(AccountState.Rejected)
    }
  }

  /**
   * Emits the credentials passed to [onCredentialChanged].
   */
  override fun getCredential(): Observable<Credential> = credentialRelay

  override fun onCredentialChanged(credential: Credential) {
    credentialRelay.accept(credential)
  }

  private fun loadConfigurationAndMethods() {
    when {
      customerUseCase.isLoggedIn() -> {
        // The customer is read synchronously, while configuration and payment methods load
        // together and both must arrive before routing.
        customer = customerUseCase.getCustomer()
        disposeOnPause(
          Observables.c(
            configurationUseCase.getConfiguration().toObservable(),
            paymentMethodUseCase.getPaymentMethods().toObservable()
          ).subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribe({
              configuration = it.first
              paymentMethods = it.second
              routeRegistration()
            }, {
              wt0.a.d(it)
              // Network errors get the network message; every other failure is reported as a
              // screen error.
              when (it) {
                is NetworkError -> {
                  showNetworkError(true)
                }
                else -> reportScreenError(true, "Registration Screen", it)
              }
            })
        )
        // Acceptance runs whether or not the loads succeed, and is tied to destroy rather than
        // pause so it is not cancelled when the screen pauses.
        acceptPrivacyPolicy()
      }
      else -> routeRegistration()
    }
  }

  private fun navigateToNextStep() {
    // Country codes are upper-cased with a fixed locale so the lookup matches the requirement
    // keys, e.g. "de" becomes "DE" even on a device whose default locale would change the case of
    // some letters.
    var countrySteps = countryCode?.let { configuration?.countryRequirements?.get(it.toUpperCase(Locale.US)) }
    // An absent or empty list for the country falls back to the "Default" requirements.
    if (countrySteps.isNullOrEmpty()) {
      countrySteps = configuration?.countryRequirements?.get("Default")
    }

    if (countrySteps != null) {
      // UNKNOWN steps are skipped so they never block routing, and only the first unfinished step
      // is handled; the return stops the later checks from also routing.
      countrySteps.filter { it != Customer.Step.UNKNOWN }
      .forEach {
        if (customer?.stepsFinished?.contains(it) != true) {
          handleStep(it)
          return
        }
      }
    }
    val hasPermissions = resourceProvider.hasPermissions(PermissionList.defaults())
    val deleteAt = customer?.deleteAt
    // Order matters: deletion wins over every other check, then the notification prompt, then a
    // missing payment method sends the user to sign-up before permissions are considered.
    when {
      // the backend has flagged the user for deletion
      deleteAt != null -> RideEventBus.getEvents().onNext(AccountState.Dismissed)
      shouldRequestNotificationPermission(resourceProvider) ->
        RideEventBus.getEvents().onNext(AccountState.Hidden)
      paymentMethods.isNullOrEmpty() -> openSignUpScreen()
      hasPermissions -> router.navigateTo(
        destination = ErrorState,
        animated = true
      )
      else -> RideEventBus.getEvents().onNext(AccountState.Rejected)
    }
  }

  private fun openSignUpScreen() {
    router.navigateTo(
      destination = SignUpDestination(PaymentUserSource.SIGNUP),
      animated = true
    )
  }

  private fun acceptPrivacyPolicy() {
    disposeOnDestroy(
      privacyPolicyUseCase.accept()
        .F(schedulerProvider.ioScheduler())
        .subscribe()
    )
  }

  /**
   * Loading starts every time the view is created, so routing can run again for a recreated view.
   */
  override fun onViewCreated() {
    super.onViewCreated()
    loadConfigurationAndMethods()
  }

  interface ResolutionProvider {
    fun getResolutionRelay(): nh.d_2<ResolvableApiException>
  }
}
