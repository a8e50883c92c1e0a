/*
 * Models the customer payload returned by the details endpoint, split into an id and a nested
 * attributes object, both parsed by generated Moshi adapters. toCustomer flattens them into the
 * shared Customer model, with the id becoming firebaseId.
 */
package com.aldenor.email.signup.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Customer
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
internal class CustomerDTO(
    val id: String,
    val attributes: CustomerAttributes
) {
    /**
     * Only isEmailVerified gets a default: a missing or null value becomes false, while every
     * other nullable attribute is passed on as null.
     */
    fun toCustomer() = Customer(
        firebaseId = id,
        firstName = attributes.firstName,
        lastName = attributes.lastName,
        phoneNumber = attributes.phoneNumber,
        email = attributes.email,
        stepsCompleted = attributes.stepsCompleted,
        referralUrl = attributes.referralUrl,
        createdDate = attributes.createdDate,
        deleteAt = attributes.deleteAt,
        tierUserId = attributes.tierUserId,
        isEmailVerified = attributes.isEmailVerified ?: false,
        intercomHash = attributes.intercomHash,
    )
    // Some data might still be missing, so most attributes are nullable.
    @JsonClass(generateAdapter = true)
    internal data class CustomerAttributes(
        val phoneNumber: String?,
        val firstName: String?,
        val lastName: String?,
        var stepsCompleted: List<Customer.Step>,
        val referralUrl: String?,
        val createdDate: DateTime?,
        val deleteAt: DateTime?,
        val email: String?,
        val tierUserId: String?,
        val isEmailVerified: Boolean?,
        val intercomHash: String?,
    )
}
