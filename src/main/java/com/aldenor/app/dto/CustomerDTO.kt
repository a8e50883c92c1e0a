/*
 * Turns a customer payload of an id plus attributes into the shell's Customer model, which is the
 * only way the attributes leave this class because the field is private.
 */
package com.aldenor.app.dto

import com.aldenor.shell.model.Customer

class CustomerDTO(
    val id: String,
    private val attributes: CustomerAttributes
){
    fun toCustomer(): Customer {
        // Arguments are positional, so the three nulls fill Customer slots this payload has no
        // data for, and a missing isEmailVerified becomes false.
        val customer = Customer(
            id,
                attributes.firstName,
                attributes.lastName,
                attributes.phoneNumber,
                attributes.email,
                attributes.stepsCompleted,
                attributes.referralUrl, null, null, attributes.tierUserId, attributes.isEmailVerified?:false, null
        )
        return customer
    }

    data class CustomerAttributes(
        val phoneNumber: String?,
        val firstName: String?,
        val lastName: String?,
        var stepsCompleted: List<Customer.Step>,
        val referralUrl: String?,
        val email: String?,
        val tierUserId: String?,
        val isEmailVerified: Boolean?
    )
}
