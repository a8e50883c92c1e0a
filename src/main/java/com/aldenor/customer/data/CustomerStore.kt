/*
 * Caches the customer in memory and in preferences. A read comes from memory and falls back to the
 * stored DTO, which is turned into a Customer and kept in memory. A write goes to preferences
 * first, then to memory.
 */
package com.aldenor.customer.data

import app.result.SharedPreferencesManager
import com.aldenor.customer.data.dto.CustomerDTO
import com.aldenor.shell.model.Customer
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Keeps the customer in the app's preferences, in the platform's customer shape, so it is read
 * back after a restart.
 */
class CustomerStore(private val preferences: SharedPreferencesManager) : CustomerStoreDataSource {

    /**
     * Volatile, so a customer set on one thread is seen by reads on another.
     */
    @Volatile
    private var customer: Customer? = null

    override fun getCustomer(): Customer? =
        customer ?: preferences.getObject(KEY_CUSTOMER, CustomerDTO::class)?.toCustomer()?.also { customer = it }

    override fun setCustomer(customer: Customer): Completable = Completable.fromAction {
        // Stored before memory is updated, so if this throws, the Completable errors and memory
        // keeps the old customer.
        preferences.putObject(KEY_CUSTOMER, customer.toDto(), CustomerDTO::class)
        this.customer = customer
    }

    /**
     * Gives -1 when no timestamp was ever stored.
     */
    override fun getCacheTimestamp(): Single<Long> = Single.fromCallable { preferences.getLong(KEY_TIMESTAMP, -1L) }

    override fun setCacheTimestamp(timestamp: Long): Completable =
        Completable.fromAction { preferences.putLong(KEY_TIMESTAMP, timestamp) }

    /**
     * An empty stored code counts as none, so the Maybe completes empty.
     */
    override fun getReferralCode(): Maybe<String> =
        Maybe.fromCallable { preferences.getString(KEY_REFERRAL_CODE)?.takeIf { it.isNotEmpty() } }

    override fun verifyEmailCode(code: String): Completable =
        Completable.fromAction { preferences.putString(KEY_EMAIL_CODE, code) }

    private fun Customer.toDto() = CustomerDTO(
        firebaseId,
        CustomerDTO.CustomerAttributes(
            phoneNumber, firstName, lastName, stepsCompleted, referralUrl, createdDate, deleteAt,
            email, tierUserId, isEmailVerified, intercomHash
        )
    )

    private companion object {
        const val KEY_CUSTOMER = "customer"
        const val KEY_TIMESTAMP = "customer_cache_timestamp"
        const val KEY_REFERRAL_CODE = "adjust_referral_code"
        const val KEY_EMAIL_CODE = "email_verification_code"
    }
}
