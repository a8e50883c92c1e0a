package sso

import app.auth2.AuthRepository
import app.customer.CustomerUseCase
import com.aldenor.shell.model.Customer
import io.reactivex.Observable
import io.reactivex.Single
import login.SignInData

/**
 * Asks the platform whether the Google account's email is already registered; a registered email
 * that no Google sign-in has verified signs in another way. Otherwise the credential signs in and
 * the customer is loaded: one who has accepted the terms is logged in, any other has just registered.
 */
class SsoUseCaseImpl(
    private val authRepository: AuthRepository,
    private val customerUseCase: CustomerUseCase,
) : SsoUseCase {

    override fun loginWithGoogle(account: SignInData.Payload): Single<SsoResult> =
        customerUseCase.validateSsoToken(account.idToken)
            .onErrorReturnItem(false)
            .flatMap { registered ->
                authRepository.signIn(account.credential)
                    .andThen(customerUseCase.fetchCustomer().ignoreElements())
                    .andThen(Single.fromCallable { result(registered) })
            }

    private fun result(registered: Boolean): SsoResult {
        val customer = customerUseCase.getCustomer() ?: return SsoResult.Registered
        return when {
            Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED in customer.stepsFinished -> SsoResult.LoggedIn(customer)
            registered && Customer.Step.SSO_VERIFIED !in customer.stepsFinished -> SsoResult.Cancelled
            else -> SsoResult.Registered
        }
    }

    override fun needsPreselection(customer: Customer): Boolean =
        Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED in customer.stepsFinished && !customer.firstName.isNullOrEmpty()

    override fun hasActiveRide(customer: Customer): Boolean =
        Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED !in customer.stepsFinished

    override fun currentCustomer(): Observable<Boolean> = customerUseCase.fetchCustomer()

    override fun observeRideAvailability(): Observable<Boolean> = customerUseCase.observeSignedIn()
}
