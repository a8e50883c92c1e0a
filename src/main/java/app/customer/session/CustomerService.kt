/*
 * Manages the signed-in customer's account: it reads the cached customer only while authenticated,
 * and it creates, registers or updates customers. After creating or updating a customer it reloads
 * the auth session, and it signs out or deletes the account. It also derives a registration stage
 * from the customer's finished steps plus payment details. Shared state is the signed-in subject,
 * which warm starts, fetchCustomer and resetState push into. completeRegistration chains
 * fetchCustomer, then the create-if-missing recovery, then privacy policy acceptance. Both
 * sign-out paths clear preferences, sign out of Google, then sign out of auth, in that order.
 */
package app.customer.session

import analytics4.Logger
import app.auth3.AuthRepository
import app.contract.ScreenContract
import app.permission.PermissionRepository
import app.result.SharedPreferencesManager
import app.schedulers.SchedulerProvider
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.shell.exception.CustomerDoesNotExistException
import com.aldenor.shell.exception.TermsAndConditionsAcceptFailedException
import com.aldenor.shell.model.Customer
import customer.repository.CustomerCompletableAdapter
import customer.repository.CustomerRepository
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import app.payment.PaymentMethodUseCase
import privacy.PrivacyData
import app.startmode.AppStartMode
import usage2.CustomerTracker
import usage2.UsageItem
import app.customer.CustomerUseCase
import app.customer.CustomerUseCase.RegistrationStage

class CustomerService(
    private val customerRepository: CustomerRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val googleSignInClient: GoogleSignInClient,
    private val privacyPolicyUseCase: PermissionRepository,
    private val customerTracker: UsageItem,
    private val registrationTracker: RegistrationTracker,
    private val authenticationUseCase: AuthRepository,
    private val marketingTracker: CustomerTracker,
    private val crashTrackerWrapper: Logger,
    private val paymentMethodUseCaseContract: PaymentMethodUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val customerTermsAndConditionRepository: CustomerCompletableAdapter,
    appStartupTypeProvider: ScreenContract,
) : CustomerUseCase {
    /**
     * Starts with no value, so observers receive nothing until a warm start, resetState or
     * fetchCustomer pushes one.
     */
    private val signedInSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        // On warm starts, re-emit the signed-in state from the cached customer
        appStartupTypeProvider.actions.subscribe({
            // Other start modes emit nothing here and rely on fetchCustomer to set the state.
            if (appStartupTypeProvider.navigator == AppStartMode.WARM) {
                signedInSubject.onNext(getCustomer() != null)
            }
        }, { })
    }

    /**
     * Yields null while signed out even if a customer is cached, so the stage logic,
     * hasPendingRegistration and the create-if-missing check all treat signed-out as having no
     * customer.
     */
    override fun getCustomer() = customerRepository.getCachedCustomer().takeIf { isAuthenticated() }

    override fun resetState() {
        signedInSubject.onNext(false)
    }

    /**
     * The emitted boolean is ignored; each value subscribes to observeRationale, and any error
     * from it is wrapped in TermsAndConditionsAcceptFailedException.
     */
    fun Observable<Boolean>.acceptPrivacyPolicy(): Completable =
        flatMapCompletable {
            privacyPolicyUseCase.observeRationale().onErrorResumeNext {
                Completable.error(TermsAndConditionsAcceptFailedException(it))
            }
        }

    /**
     * Preferences are cleared and the user signed out only after the remote deletion completes; a
     * failure at any step skips every later step.
     */
    override fun deleteAccount(): Completable {
        return customerRepository.deleteCustomer()
            .andThen(Completable.fromAction {
                clearPreferences()
            })
            .andThen(createSignOutCompletable())
            .andThen(authenticationUseCase.signOut())
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun clearPreferences() {
        sharedPreferencesManager.clear()
    }

    /**
     * A missing current user throws at call time rather than returning an error Completable;
     * inside the flatMap lambdas below, RxJava turns that throw into a stream error.
     */
    override fun refreshSession(): Completable =
        authenticationUseCase.getCurrentUser()?.reload()
            ?: throw IllegalStateException("User must be logged in when the customer is created")

    /**
     * Tracking runs only after a successful fetch, and the single true is emitted only after the
     * session reload completes.
     */
    fun createCustomerIfMissing(): Observable<Boolean> {
        return customerRepository.fetchAndStoreCustomer()
            .doOnSuccess { customer ->
                marketingTracker.trackCustomer(customer)
                registrationTracker.trackSignUp(authenticationUseCase.getUserId())
            }
            .flatMapCustomerCompletable()
            .andThen(Observable.just(true))
    }

    override fun getName(): String? = customerRepository.getUserId()

    override fun isAuthenticated(): Boolean = authenticationUseCase.isSignedIn()

    /**
     * Tracks the customer, reloads the session, then re-emits the same customer via
     * toSingleDefault; createCustomer, updateTermsAndFetch and updateName follow the same pattern.
     */
    override fun acceptTerms(locale: String, isTermsAndConditionsAccepted: Boolean?): Single<Customer> {
        return customerRepository.registerCustomer(locale, isTermsAndConditionsAccepted)
            .flatMap {
                marketingTracker.trackCustomer(it)
                refreshSession().toSingleDefault(it)
            }
    }

    override fun resendVerification(email: String, locale: String): Completable =
        customerRepository.sendVerificationEmail(email, locale)
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun prepareRestore(): Completable {
        return customerRepository.clearRemoteSession()
    }

    /**
     * Signs out without touching the account: preference wipe, Google sign-out, then auth sign-out.
     */
    override fun logout(): Completable =
        Completable.fromAction { clearPreferences() }
            .andThen(createSignOutCompletable())
            .andThen(authenticationUseCase.signOut())
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * defer re-reads auth state and the cached customer on each subscription, not when the
     * property is read.
     */
    override val customerStatus: Single<RegistrationStage> get() = Single.defer {
        buildRegistrationStage()
    }.subscribeOn(schedulerProvider.ioScheduler)

    // Yields CustomerNotVerified when signed in without a cached customer
    private fun buildRegistrationStage() =
        when {
            !isAuthenticated() -> Single.just(RegistrationStage.CustomerNotVerified)
            else -> getCustomer()?.let { customer ->
                val steps = customer.stepsFinished
                // Example: with steps ONBOARDING, EMAIL_VERIFIED and TERMS_AND_CONDITIONS_ACCEPTED
                // the stage is RegistrationMissing. Adding REGISTER queries payments, and an empty
                // list gives PaymentMethodMissing. Without ONBOARDING the stage is
                // CustomerNotVerified even if REGISTER is present.
                val completedOnboarding = hasCompletedOnboarding(steps)
                val completedRegistration = steps.contains(Customer.Step.REGISTER)
                when {
                    completedOnboarding && completedRegistration -> {
                        // This is the only branch that makes a further call, so its errors reach
                        // customerStatus subscribers.
                        paymentMethodUseCaseContract.getPaymentDetails().map { paymentMethods ->
                            if (paymentMethods.isNotEmpty()) RegistrationStage.HasPaymentMethod else RegistrationStage.PaymentMethodMissing
                        }
                    }
                    completedOnboarding -> Single.just(RegistrationStage.RegistrationMissing)
                    else -> Single.just(RegistrationStage.CustomerNotVerified)
                }
            } ?: Single.just(RegistrationStage.CustomerNotVerified)
        }

    override fun sendVerificationEmail(email: String): Completable {
        return customerRepository.sendLoginEmail(email)
    }

    override fun createCustomer(firstName: String, lastName: String, email: String, phoneNumber: String, locale: String) =
        customerRepository.createCustomerWithPhone(
            firstName,
            lastName,
            email,
            phoneNumber,
            locale
        ).flatMap {
            marketingTracker.trackCustomer(it)
            refreshSession().toSingleDefault(it)
        }

    override fun updateTermsAndFetch(locale: String, isTermsAndConditionsAccepted: Boolean): Single<Customer> =
        customerRepository.updateCustomer(locale, isTermsAndConditionsAccepted)
            .flatMap {
                marketingTracker.trackCustomer(it)
                refreshSession().toSingleDefault(it)
            }

    /**
     * Nothing happens until subscription; the Google task's listeners then complete or fail the
     * emitter.
     */
    fun createSignOutCompletable(): Completable =
        Completable.create { emitter ->
            signOutWithGoogle(emitter)
        }

    /**
     * A null token is sent as an empty string rather than rejected locally.
     */
    override fun validateSsoToken(ssoToken: String?): Single<Boolean> =
        customerRepository.checkSsoEmail(ssoToken.orEmpty()).map {
            it.attributes.isEmailVerified
        }

    override fun updateName(firstName: String, lastName: String): Single<Customer> {
        return customerRepository.createCustomerWithReferral(firstName, lastName)
            .flatMap {
                marketingTracker.trackCustomer(it)
                refreshSession().toSingleDefault(it)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun verifyEmailCode(code: String) =
        customerRepository.verifyEmailCode(code)
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * True only when signed in with a cached customer whose stepsFinished includes SSO_VERIFIED.
     */
    override val hasPendingRegistration: Boolean get() = getCustomer()?.stepsFinished?.contains(Customer.Step.SSO_VERIFIED) == true

    private fun signOutWithGoogle(emitter: CompletableEmitter) {
        val task = googleSignInClient.signOut()

        task.addOnSuccessListener {
            emitter.onComplete()
        }.addOnFailureListener {
            emitSignOutError(emitter, it)
        }
    }

    private fun emitSignOutError(emitter: CompletableEmitter, it: Exception) {
        emitter.onError(it)
    }

    /**
     * Repeated identical pushes, such as true from each fetchCustomer, reach observers only once.
     */
    override fun observeSignedIn(): Observable<Boolean> =
        signedInSubject.distinctUntilChanged()

    override fun completeRegistration(): Completable =
        fetchCustomer(true)
            .createCustomerIfDoesNotExist()
            .acceptPrivacyPolicy()

    /**
     * The customer value is dropped; the result completes when the session reload does.
     */
    fun Single<Customer>.flatMapCustomerCompletable(): Completable {
        return this.flatMapCompletable {
            refreshSession()
        }
    }

    /**
     * The signed-out branch makes no request: it pushes false and emits false at once.
     */
    override fun fetchCustomer(shouldCheckReInstalling: Boolean): Observable<Boolean> =
        if (isAuthenticated()) {
            customerRepository.getCustomer()
                .subscribeOn(schedulerProvider.ioScheduler)
                .doOnSuccess { customer ->
                    if (!customer.firstName.isNullOrEmpty()) {
                        signedInSubject.onNext(true)
                    }

                    marketingTracker.trackCustomer(customer)
                    customerTracker.refresh()
                    // Logs tierUserId, falling back to firebaseId when it is null.
                    customer.tierUserId.let {
                        crashTrackerWrapper.info(it ?: customer.firebaseId)
                    }

                    // This check reads stepsCompleted, while the stage logic reads stepsFinished.
                    if (shouldCheckReInstalling && Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED in customer.stepsCompleted) {
                        registrationTracker.trackTermsAndConditionsAccepted()
                    }
                }
                .flatMap {
                    // The stage is built through customerStatus, so it reads getCustomer rather
                    // than the customer just fetched.
                    customerStatus
                        .doOnSuccess {
                            if (shouldCheckReInstalling && it == RegistrationStage.HasPaymentMethod) {
                                registrationTracker.trackRegistrationCompleted()
                            }
                        }
                }
                .flatMapObservable {
                    // Emits true whatever the stage was, once the stage lookup succeeds.
                    Observable.just(true)
                }
        } else {
            signedInSubject.onNext(false)
            Observable.just(false)
        }

    /**
     * Creation is reached in two ways: a CustomerDoesNotExistException, or a customer (or null)
     * lacking TERMS_AND_CONDITIONS_ACCEPTED in stepsCompleted. The recovery's own true also passes
     * through that check.
     */
    fun Observable<Boolean>.createCustomerIfDoesNotExist(): Observable<Boolean> {
        return this
            .onErrorResumeNext { error: Throwable ->
                when (error) {
                    is CustomerDoesNotExistException -> createCustomerIfMissing()
                    else -> Observable.error(error)
                }
            }
            .flatMap {
                if (getCustomer()?.stepsCompleted?.contains(Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED) == true) {
                    Observable.just(it)
                } else {
                    createCustomerIfMissing()
                }
            }
    }

    /**
     * Only HasPaymentMethod reads the permission sources, zipped into one result; every other
     * stage gets all-false data.
     */
    override fun getWalletState(): Single<PrivacyData> =
        customerStatus
            .flatMap { stage ->
                if (stage == RegistrationStage.HasPaymentMethod) {
                    Single.zip(
                        privacyPolicyUseCase.isPermissionGranted(),
                        privacyPolicyUseCase.permissionState(),
                        { rationaleDisplayed, opt ->
                            PrivacyData(
                                hasPolicyChanged = rationaleDisplayed,
                                isMarketingOptInAcceptedEmail = opt.isMarketingOptInAcceptedEmail(),
                                isMarketingOptInAcceptedPush = opt.isMarketingOptInAcceptedPush()
                            )
                        }
                    )
                } else {
                    Single.just(
                        PrivacyData(
                            hasPolicyChanged = false,
                            isMarketingOptInAcceptedEmail = false,
                            isMarketingOptInAcceptedPush = false
                        )
                    )
                }
            }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * All three must hold; for example ONBOARDING plus SSO_VERIFIED without
     * TERMS_AND_CONDITIONS_ACCEPTED returns false.
     */
    fun hasCompletedOnboarding(stepsFinished: List<Customer.Step>): Boolean {
        return stepsFinished.contains(Customer.Step.ONBOARDING) &&
            hasVerifiedContact(stepsFinished) && stepsFinished.contains(Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED)
    }

    /**
     * Any one of the three verification steps counts as a verified contact.
     */
    fun hasVerifiedContact(stepsFinished: List<Customer.Step>): Boolean =
        stepsFinished.contains(Customer.Step.VERIFY_NUMBER) ||
            stepsFinished.contains(Customer.Step.SSO_VERIFIED) || stepsFinished.contains(Customer.Step.EMAIL_VERIFIED)
}
