package com.aldenor.app.datasource

import com.aldenor.shell.model.Customer
import io.reactivex.Completable
import io.reactivex.Single

/** The customer at the platform: loading, creating and registering them, and verifying their e-mail. */
interface CustomerDataSource {
    fun loadCustomer(): Single<Customer>

    fun createCustomer(): Single<Customer>

    fun registerCustomer(
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String,
        locale: String,
        promotionCode: String?
    ): Single<Customer>

    fun verifyEmail(email: String): Completable
}
