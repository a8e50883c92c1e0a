/*
 * Wire model for a customer record: an id plus an attributes object whose fields are all optional
 * except stepsCompleted. toCustomer converts it into the domain Customer.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Customer
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
class CustomerDTO(
    val id: String,
    val attributes: CustomerAttributes
) {
    @JsonClass(generateAdapter = true)
    data class CustomerAttributes(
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
        val intercomHash: String?
    )

  /**
   * Maps the wire model to the domain Customer; id becomes firebaseId.
   */
  fun toCustomer(): Customer {
    /**
     * Only isEmailVerified gets a default: null becomes false, so a response lacking that key
     * yields an unverified customer. Every other nullable field passes through unchanged, null
     * included.
     */
    return Customer(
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
        intercomHash = attributes.intercomHash
    )
  }
}
