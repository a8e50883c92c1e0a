/*
 * Decides where the registration flow goes next, once it knows the location country code and, for
 * a logged-in user, the customer, configuration and payment methods. The two loads run separately
 * and can finish in either order. Each one stores its result in a nullable field and then calls
 * routeRegistration, which acts only when the data it needs is present. For a logged-out user,
 * routing emits AccountState.Shown. Otherwise navigateToNextStep emits an event for the first
 * unfinished country step, or picks a final destination from deletion, notification permission,
 * payment methods and permissions.
 */
package com.aldenor.legacy.ui.registration

import app.auth3.Credential
import app.config2.ConfigurationRefresher
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.location.UserLocationRepository
import app.navigation5.NavigationController
import app.pricing.api.ErrorState
import app.permission.PermissionRepository
import app.resources2.ResourceProvider
import app.resources2.shouldRequestNotificationPermission
import permission.PermissionList
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import app.schedulers.SchedulerProvider
import app.ui.ErrorViewModel
import app.payment.PaymentMethodUseCase
import payment3.PaymentDetail
import app.customer.CustomerUseCase
import credentials.CredentialSource
import destinations.PaymentSourceDestination
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import timber.log.Timber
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
  private val configurationUseCase: ConfigurationRefresher,
  private val locationCountryCodeRepository: LocationTextSource,
  private val customerUseCase: CustomerUseCase,
  private val privacyPolicyUseCase: PermissionRepository,
  private val paymentMethodUseCase: PaymentMethodUseCase,
  private val locationUseCase: UserLocationRepository,
  private val schedulerProvider: SchedulerProvider,
  private val tierIdlingResourceManager: IdlingResourceManager,
  private val router: NavigationController
) : ErrorViewModel(resourceProvider), CredentialSource {

  /**
   * Null means not loaded yet. For paymentMethods, an empty list is different: it means loaded
   * with no methods, and navigateToNextStep then opens the sign-up screen.
   */
  private var configuration: Configuration? = null
  private var customer: Customer? = null
  private var countryCode: String? = null
  private var paymentMethods: List<PaymentDetail>? = null
  /**
   * A BehaviorRelay, so each new subscriber to getCredential first receives the latest credential
   * passed to onCredentialChanged.
   */
  private val credentialRelay: BehaviorRelay<Credential> = BehaviorRelay.create()

  /**
   * Resolvable location errors from loadCountryCode are published here for the screen to handle.
   */
  val resolutionSource: ResolutionProvider = ResolutionSource()

  /**
   * Routes once the country code is known and, for a logged in user,
   * the customer, configuration and payment methods have been loaded.
   */
  private fun routeRegistration() {
    // Return if location information is not yet available
    if (countryCode == null) return
    // Authentication is checked first, so a logged-out user is routed without waiting for the
    // other data. If a logged-in user's data is incomplete, nothing happens; the load that
    // finishes later calls this again.
    when {
      // Not logged in
      !customerUseCase.isAuthenticated() -> RideEventBus.events.onNext(AccountState.Shown)
      // Logged in and all data is available
      customer != null && configuration != null && paymentMethods != null -> navigateToNextStep()
      else -> Unit
    }
  }

  fun loadCountryCode() {
    // Once a country code is stored, later calls start no new location request.
    if (countryCode == null) {
      disposeOnPause(
        locationUseCase.fetchLastKnownLocation()
          .flatMap { locationCountryCodeRepository.getCurrentLocationText() }
          .observeOn(schedulerProvider.mainThreadScheduler)
          .subscribe({
            countryCode = it
            routeRegistration()
            // The idle signal is sent only on success, after routing has run with the new country
            // code.
            tierIdlingResourceManager.onIdle(IdleType.FeatureToggleLoaded)
          }) {
            // Resolvable location errors are passed on so the screen can ask the user to resolve
            // them; any other error is logged and reported as a screen error.
            if (it is ResolvableApiException) {
              resolutionSource.getResolutionRelay().accept(it)
            } else {
              Timber.d(it)
              reportScreenError(true, "Registration Screen", it)
            }
          }
      )
    }
  }

  /**
   * Maps one unfinished country step to an event. For REGISTER with no phone number, nothing is
   * emitted. Any step besides the three listed emits Rejected.
   */
  private fun handleStep(step: Customer.Step) {
    when (step) {
      Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED -> RideEventBus.events.onNext(AccountState.Shown)
      Customer.Step.VERIFY_NUMBER -> RideEventBus.events.onNext(AccountState.Shown)
      Customer.Step.REGISTER -> customer?.phoneNumber?.let {
        RideEventBus.events.onNext(
          AccountState.PhoneNumberEntry(it)
        )
      }
      else -> RideEventBus.events.onNext(AccountState.Rejected)
    }
  }

  /**
   * Emits the credentials passed to [onCredentialChanged].
   */
  override fun getCredential(): Observable<Credential> = credentialRelay

  override fun onCredentialChanged(credential: Credential) {
    credentialRelay.accept(credential)
  }

  fun loadConfigurationAndMethods() {
    when {
      customerUseCase.isAuthenticated() -> {
        // The customer is read synchronously. Only configuration and payment methods are loaded
        // asynchronously.
        customer = customerUseCase.getCustomer()
        // combineLatest first emits once both sources have emitted, so both fields are set
        // together before routing.
        disposeOnPause(
          Observables.combineLatest(
            configurationUseCase.getConfiguration().toObservable(),
            paymentMethodUseCase.getPaymentDetails().toObservable()
          ).subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({
              configuration = it.first
              paymentMethods = it.second
              routeRegistration()
            }, {
              Timber.d(it)
              when (it) {
                is NetworkError -> {
                  showNetworkError(true)
                }
                else -> reportScreenError(true, "Registration Screen", it)
              }
            })
        )
        // Started at once, without waiting for the combined load.
        acceptPrivacyPolicy()
      }
      else -> routeRegistration()
    }
  }

  private fun navigateToNextStep() {
    // The country code is uppercased with Locale.US before the lookup. For example, "de" looks up
    // "DE". If that entry is missing or empty, the "Default" list is used.
    var countrySteps = countryCode?.let { configuration?.countryRequirements?.get(it.uppercase(Locale.US)) }
    if (countrySteps.isNullOrEmpty()) {
      countrySteps = configuration?.countryRequirements?.get("Default")
    }

    if (countrySteps != null) {
      // UNKNOWN steps are skipped. The first step missing from stepsFinished is handled, and the
      // method returns, so each call emits at most one step event. With a null customer, every
      // step counts as unfinished.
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
    // Branch order sets priority. For example, a customer with deleteAt set and no payment methods
    // gets Dismissed, not the sign-up screen.
    when {
      // the backend has flagged the user for deletion
      deleteAt != null -> RideEventBus.events.onNext(AccountState.Dismissed)
      resourceProvider.shouldRequestNotificationPermission ->
        RideEventBus.events.onNext(AccountState.Hidden)
      paymentMethods.isNullOrEmpty() -> openSignUpScreen()
      hasPermissions -> router.navigateTo(
        destination = ErrorState
      )
      else -> RideEventBus.events.onNext(AccountState.Rejected)
    }
  }

  private fun openSignUpScreen() {
    router.navigateTo(
      destination = PaymentSourceDestination(PaymentUserSource.SIGNUP)
    )
  }

  private fun acceptPrivacyPolicy() {
    // The result is ignored and errors are only logged. This subscription uses disposeOnDestroy,
    // while the two loads use disposeOnPause.
    privacyPolicyUseCase.observeRationale()
      .subscribeOn(schedulerProvider.ioScheduler)
      .subscribe({}, { Timber.d(it) })
      .disposeOnDestroy()
  }

  override fun onViewCreated() {
    super.onViewCreated()
    // The configuration and payment loads restart each time the view is created.
    loadConfigurationAndMethods()
  }

  interface ResolutionProvider {
    fun getResolutionRelay(): Relay<ResolvableApiException>
  }
}
