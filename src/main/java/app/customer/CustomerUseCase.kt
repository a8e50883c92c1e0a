/*
 * Declares the customer account contract: looking up and refreshing the customer, email
 * registration and verification, accepting terms, sessions, deletion and restore, and watching
 * sign-in state. Most operations return RxJava Single, Completable or Observable types, so their
 * results and failures arrive through those streams. RegistrationStage names the stages that
 * customerStatus can emit.
 */
package app.customer

import account.Account
import account2.CustomerProvider
import com.aldenor.shell.model.Customer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import privacy.PrivacyData

interface CustomerUseCase : CustomerProvider, Account {

    override fun getCustomer(): Customer?
    override fun getName(): String?
    val customerStatus: Single<RegistrationStage>
    fun getWalletState(): Single<PrivacyData>

    fun isAuthenticated(): Boolean
    val hasPendingRegistration: Boolean

    /**
     * Completes when the verification email was sent successfully,
     * emits error when something fails.
     */
    fun sendVerificationEmail(email: String): Completable
    fun resendVerification(email: String, locale: String): Completable
    fun createCustomer(
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String,
        locale: String
    ): Single<Customer>

    /**
     * Completes when the verification email code is successfully verified,
     * emits error when not.
     */
    fun verifyEmailCode(code: String): Completable
    fun updateName(firstName: String, lastName: String): Single<Customer>
    fun completeRegistration(): Completable
    /**
     * shouldCheckReInstalling defaults to false, so Kotlin callers can leave it out.
     */
    fun fetchCustomer(shouldCheckReInstalling: Boolean = false): Observable<Boolean>
    fun refreshSession(): Completable

    fun validateSsoToken(ssoToken: String?): Single<Boolean>
    /**
     * isTermsAndConditionsAccepted is nullable here but required in updateTermsAndFetch.
     */
    fun acceptTerms(locale: String, isTermsAndConditionsAccepted: Boolean?): Single<Customer>
    fun updateTermsAndFetch(locale: String, isTermsAndConditionsAccepted: Boolean): Single<Customer>

    /**
     * The derived flags treat PaymentMethodMissing and HasPaymentMethod as completed registration,
     * and CustomerNotVerified and RegistrationMissing as not completed. Only HasPaymentMethod also
     * counts as having a payment method.
     */
    enum class RegistrationStage {
        CustomerNotVerified, RegistrationMissing, PaymentMethodMissing, HasPaymentMethod;

        val isPaymentMethodMissing: Boolean
            get() = this == PaymentMethodMissing

        val isRegistrationCompleted: Boolean
            get() = this == PaymentMethodMissing || this == HasPaymentMethod

        val isRegistrationCompletedWithPaymentMethod: Boolean
            get() = this == HasPaymentMethod
    }

    fun resetState()
    fun deleteAccount(): Completable
    fun logout(): Completable

    /**
     * Completes once the scheduled deletion of the account is called off.
     */
    fun prepareRestore(): Completable
    fun observeSignedIn(): Observable<Boolean>
}
