/*
 * Contract for submitting a user's first name, last name and referral code, yielding an optional
 * Customer.
 */
package com.aldenor.email.signup.data

import com.aldenor.shell.model.Customer
import app.result.TierResult

interface PersonalDetailsDataSource {
    suspend fun submitPersonalDetails(
        firstName: String,
        lastName: String,
        referralCode: String
    ): TierResult<Customer?>
}
