/*
 * Runs the customer login flow: login stores the payload, checks email verification with its id
 * token, and only for a verified email signs in with the payload's credential and fetches the
 * customer. loadCustomer reads the payload that login stored, so login must run first. The other
 * members answer registration questions from the customer's completed steps, or check whether the
 * payment method list is empty.
 */
package app.ride

import app.auth2.AuthRepository
import app.auth3.VerifiedCredential
import app.result.Localization
import app.payment.PaymentMethodUseCase
import com.aldenor.legacy.authentication.exception.InvalidTokenException
import com.aldenor.shell.exception.CustomerDoesNotExistException
import com.aldenor.shell.model.Customer
import io.reactivex.Completable
import io.reactivex.Single
import app.login.LoginData
import app.login.LoginResult
import app.usecase.CustomerAuth
import app.customer.CustomerUseCase

class CustomerAuthUseCase(
    private val customerUseCase: CustomerUseCase,
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val firebaseAuthenticationWrapper: AuthRepository,
    private val localeUtils: Localization,
) : CustomerAuth {
    /**
     * Set only by login; reading it earlier, as a direct loadCustomer call would, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginData: LoginData.Payload

    override fun needsTermsAcceptance(customer: Customer): Boolean =
        !customer.stepsCompleted.contains(Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED)

    override fun login(data: LoginData.Payload): Single<LoginResult> {
        this.loginData = data
        // A missing token throws right away, before any Single exists, so the caller gets an
        // exception rather than an error emission.
        val idToken = data.getIdToken() ?: throw InvalidTokenException()

        return customerUseCase
            .checkEmailVerified(idToken)
            .flatMap { isEmailVerified ->
                if (isEmailVerified) {
                    loadCustomer().map { LoginResult.Success(it) }
                } else {
                    Single.just(LoginResult.EmailNotVerified)
                }
            }.onErrorResumeNext { error ->
                if (error is CustomerDoesNotExistException) {
                    // CustomerDoesNotExistException from either the verification check or the
                    // customer fetch becomes CustomerNotFound; any other error is passed on as an
                    // error.
                    Single.just(LoginResult.CustomerNotFound)
                } else {
                    Single.error(error)
                }
            }
    }

    override fun loadCustomer(): Single<Customer> {
        // andThen starts the fetch only after sign-in completes; a failed sign-in ends the chain
        // without fetching.
        return loginWithCredential(loginData.getCredential())
            .andThen(customerUseCase.fetchCustomer(localeUtils.getLanguage(), loadSegments = true))
    }

    /**
     * All three steps are required; a customer missing any one of them, such as REGISTER, is not
     * fully registered.
     */
    override fun isFullyRegistered(customer: Customer): Boolean =
        customer.stepsCompleted.containsAll(
            listOf(
                Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED,
                Customer.Step.SSO_VERIFIED,
                Customer.Step.REGISTER,
            ),
        )

    override fun hasNoPaymentMethods(): Single<Boolean> = paymentMethodUseCase.getPaymentMethods().map { it.isEmpty() }

    private fun loginWithCredential(credential: VerifiedCredential): Completable =
        firebaseAuthenticationWrapper.signIn(credential)
}
