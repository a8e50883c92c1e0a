package sso

import com.aldenor.shell.model.Customer
import io.reactivex.Observable
import io.reactivex.Single
import login.SignInData

/** Sign-in and sign-up with a Google account, and the step a signed-in customer goes to next. */
interface SsoUseCase {
    fun loginWithGoogle(account: SignInData.Payload): Single<SsoResult>

    /** The customer has finished sign-up and goes on to the map. */
    fun needsPreselection(customer: Customer): Boolean

    /** The customer still has to accept the terms and conditions. */
    fun hasActiveRide(customer: Customer): Boolean

    /** Loads the signed-in customer (true once loaded); completes after it. */
    fun currentCustomer(): Observable<Boolean>

    /** Emits true once a customer is signed in. */
    fun observeRideAvailability(): Observable<Boolean>
}

sealed class SsoResult {
    /** A customer that already had an account is signed in. */
    class LoggedIn(val customer: Customer) : SsoResult()

    /** The Google account made a new customer, who has yet to accept the terms. */
    object Registered : SsoResult()

    /** The Google account's email belongs to an account that signs in another way. */
    object Cancelled : SsoResult()
}
