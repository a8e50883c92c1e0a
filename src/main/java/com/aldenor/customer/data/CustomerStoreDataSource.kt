package com.aldenor.customer.data

import com.aldenor.shell.model.Customer
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The customer as stored on the device: the last one fetched, when it was fetched, and the
 * codes the customer brought in before signing up.
 */
interface CustomerStoreDataSource {
    fun getCustomer(): Customer?
    fun setCustomer(customer: Customer): Completable

    /** -1 when none is stored. */
    fun getCacheTimestamp(): Single<Long>
    fun setCacheTimestamp(timestamp: Long): Completable

    /** Empty when no referral code was received. */
    fun getReferralCode(): Maybe<String>

    /** Keeps the code the verification email carried. */
    fun verifyEmailCode(code: String): Completable
}
