/*
 * Fetches, registers, updates and deletes customers by pairing a remote data source with a local
 * store. Most login and registration flows run one remote call and then getCustomer, which
 * refetches the customer and saves it through cacheCustomer. Every saved customer gets a current
 * timestamp. When a remote fetch fails, getCustomer may return the stored customer instead, but
 * only while that timestamp is under sixty minutes old. Remote CustomerNotFound api errors are
 * turned into CustomerDoesNotExistException by mapCustomerNotFound.
 */
package customer.repository

import com.aldenor.customer.data.CustomerRemoteDataSource
import com.aldenor.customer.data.CustomerStoreDataSource
import com.aldenor.shell.exception.CustomerDoesNotExistException
import com.aldenor.shell.model.Customer
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import app.errors.ApiErrorCode
import io.reactivex.Completable
import io.reactivex.Single
import app.logging.Logger
import app.profile.PersonalDetails
import app.result.toOptionalSingle
import app.schedulers.SchedulerProvider
import app.analytics2.SessionTracker
import startup.UserIdListener
import time.TimeDataSource

class CustomerRepository(
    private val apiDataSource: CustomerRemoteDataSource,
    private val customerStoreDataSource: CustomerStoreDataSource,
    private val userIdentifier: SessionTracker,
    private val timeDataSource: TimeDataSource,
    private val schedulerProvider: SchedulerProvider,
    private val siftSetUserContract: UserIdListener
) {

    /**
     * Quick lookup of the locally stored customer. Does not make any api calls and may return null.
     *
     * @return Customer
     */
    fun getCachedCustomer() = customerStoreDataSource.getCustomer()
    fun getUserId() = userIdentifier.sessionId

    /**
     * A stored value of -1 means no timestamp was ever saved. Example: stored 1,000,000 and now
     * 4,500,000 gives 4,600,000 > 4,500,000, so the cache is valid. At now 4,600,000 it is not,
     * because the comparison is strict.
     */
    fun isCacheValid(customerCacheTimestamp: Long) =
        customerCacheTimestamp != -1L && customerCacheTimestamp + SIXTY_MINUTES > timeDataSource.now().millis

    /**
     * Sends the verification email to the customers email address
     *
     * @param email Email address to send the verification to
     * @return Completable
     */
    fun sendVerificationEmail(email: String, locale: String) =
        apiDataSource.requestEmailVerificationLink(email, locale)

    fun verifyEmailCode(code: String) = customerStoreDataSource.verifyEmailCode(code)

    fun deleteCustomer() = apiDataSource.scheduleDeletion()

    fun checkSsoEmail(ssoToken: String) =
        apiDataSource.checkSsoEmail(ssoToken).mapCustomerNotFound()

    /**
     * Registers the customer with the service and then fetches it
     *
     * @return Single with Customer object
     */
    fun registerCustomer(
        locale: String,
        isTermsAndConditionsAccepted: Boolean?
    ): Single<Customer> =
        apiDataSource.ssoLogin(locale, isTermsAndConditionsAccepted).flatMap { getCustomer() }

    /**
     * The stored referral code, if there is one, is sent with the name. When no code is stored,
     * null is passed instead. The updated customer is then refetched and cached through
     * getCustomer.
     */
    fun createCustomerWithReferral(firstName: String, lastName: String): Single<Customer> =
        customerStoreDataSource.getReferralCode().toOptionalSingle().flatMap { referralCode ->
            apiDataSource.updateSsoCustomerDetails(firstName, lastName, referralCode.toNullable())
        }.flatMap {
            getCustomer()
        }

    fun clearRemoteSession(): Completable = apiDataSource.unscheduleDeletion()

    fun sendLoginEmail(email: String):Completable  = apiDataSource.verifyEmail(email)

    fun createCustomerWithPhone(
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String,
        locale: String
    ): Single<Customer> {
        // Uses the same referral lookup as createCustomerWithReferral, but sends the full personal
        // details in one call before refetching the customer.
        return customerStoreDataSource.getReferralCode().toOptionalSingle().flatMap { referralCode ->
            apiDataSource.addPersonalDetailsToCustomer(
                PersonalDetails(
                    firstName,
                    lastName,
                    email,
                    phoneNumber,
                    locale,
                    referralCode.toNullable()
                )
            )
        }.flatMap {
            getCustomer()
        }
    }

    /**
     * Stores each emitted customer locally together with the current cache timestamp.
     *
     * @return Single<Customer> Customer object
     */
    private fun cacheCustomer(getCustomer: Single<Customer>): Single<Customer> {
        // The timestamp is written before the customer. A failed timestamp write is swallowed by
        // onErrorComplete, so it does not fail the fetch. A failed customer write does fail it.
        // The customer is emitted only after both writes.
        return getCustomer.flatMap { customer ->
            customerStoreDataSource.setCacheTimestamp(timeDataSource.now().millis).onErrorComplete()
                .andThen(customerStoreDataSource.setCustomer(customer).toSingleDefault(customer))
        }
    }

    /**
     * Unlike getCustomer, errors reach the caller unchanged and there is no cache fallback.
     * Results are observed on the main thread scheduler.
     */
    fun fetchAndStoreCustomer(): Single<Customer> {
        return cacheCustomer(
            apiDataSource.getCustomer()
        ).doOnSuccess {
            // The id is forwarded only when the customer has a non-null tierUserId.
            it.tierUserId?.let(siftSetUserContract::setUserId)
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
    }

    fun updateCustomer(locale: String, isTermsAndConditionsAccepted: Boolean?): Single<Customer> =
        apiDataSource.emailLogin(locale, isTermsAndConditionsAccepted).flatMap { getCustomer() }

    /**
     * Retrieves a customer from the service and stores it locally. Falls back to the stored customer while the cache is still valid.
     *
     * @return Single with Customer object
     */
    fun getCustomer(): Single<Customer> {
        // Error mapping runs after cacheCustomer. This means store write errors, which are not
        // ApiErrors, pass through unmapped into the fallback below.
        return cacheCustomer(apiDataSource.getCustomer()).mapCustomerNotFound()
            .onErrorResumeNext { cause ->
                Logger.d("App resilience: Failed to fetch customer object. Fallback to cache. Cause: $cause")
                val customer = getCachedCustomer()

                // A missing customer, a network error, or an empty store all fail with the
                // original cause and skip the cache.
                if (cause is CustomerDoesNotExistException || cause is NetworkError || customer == null) {
                    return@onErrorResumeNext Single.error<Customer>(cause)
                }

                // If reading the timestamp itself fails, the trailing onErrorResumeNext still
                // reports the original fetch error, not the read error.
                customerStoreDataSource.getCacheTimestamp().flatMap { customerCacheTimestamp ->
                        if (isCacheValid(customerCacheTimestamp)) {
                            Logger.d("App resilience: Cache is valid. Fallback is successful.")
                            // The store is read again here rather than reusing the customer
                            // fetched above.
                            return@flatMap Single.just(getCachedCustomer())
                        } else {
                            Logger.d("App resilience: Failed to use cache. IsCacheValid: ${isCacheValid(customerCacheTimestamp)} Customer cache timestamp: $customerCacheTimestamp Current timestamp: ${timeDataSource.now().millis}Customer: $customer")
                            Single.error<Customer>(cause)
                        }
                    }.onErrorResumeNext(Single.error<Customer>(cause))
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSuccess {
                // This runs after the fallback, so a customer served from the cache also has its
                // tierUserId forwarded.
                it.tierUserId?.let(siftSetUserContract::setUserId)
            }
    }

    /**
     * Rewrites only ApiErrors whose code matches CustomerNotFound. Every other error is re-emitted
     * as is. Both checkSsoEmail and getCustomer use this mapping.
     */
    private fun <T> Single<T>.mapCustomerNotFound(): Single<T> {
        return this.onErrorResumeNext { error ->
            when {
                error is ApiError && error.code == ApiErrorCode.CustomerNotFound.code -> {
                    Single.error(CustomerDoesNotExistException("Customer does not exist in the service."))
                }
                else -> {
                    Single.error(error)
                }
            }
        }
    }

    companion object {
        /**
         * The value is in milliseconds, matching the now().millis values used in isCacheValid.
         */
        private const val SIXTY_MINUTES = 3600000
    }
}
