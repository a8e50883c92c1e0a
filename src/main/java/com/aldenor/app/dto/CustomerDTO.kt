package com.aldenor.app.dto

import com.aldenor.customer.model.Customer

/**
 * Only id is public; attributes stay private and are read solely through toCustomer.
 */
class CustomerDTO(
    val id: String,
    private val attributes: CustomerAttributes
){
    fun toCustomer(): Customer {
        val customer = Customer(
            id,
                attributes.firstName,
                attributes.lastName,
                attributes.phoneNumber,
                attributes.email,
                attributes.stepsCompleted,
                attributes.referralUrl, attributes.tierUserId, attributes.isEmailVerified?:false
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
