/*
 * Holds the attributes of a terms-acceptance response; only stepsCompleted is non-nullable, so the
 * generated adapter rejects JSON without it.
 */
package com.aldenor.customer.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Customer

@Keep
@JsonClass(generateAdapter = true)
data class TermsAndConditionsAcceptedResponseAttributes(
    val phoneNumber: String?,
    val isEmailVerified: Boolean?,
    val isReferred: Boolean?,
    val stepsCompleted: List<Customer.Step>
)
