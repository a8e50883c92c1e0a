/*
 * Declares the customer's platform calls as Rx types. Calls that return the customer or a response
 * DTO give a Single, and calls that only succeed or fail give a Completable.
 */
package com.aldenor.customer.data

import com.aldenor.customer.data.dto.CustomerDTO
import com.aldenor.customer.data.dto.SSOEmailCheckResponseDTO
import com.aldenor.customer.data.dto.TermsAndConditionsAcceptedResponseDTO
import com.aldenor.shell.model.Customer
import app.profile.PersonalDetails
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The customer's platform calls, as [CustomerApiDataSource] makes them.
 */
interface CustomerRemoteDataSource {
    fun getCustomer(): Single<Customer>
    fun scheduleDeletion(): Completable
    fun acceptTermsAndConditions(): Single<TermsAndConditionsAcceptedResponseDTO>
    fun verifyEmail(email: String): Completable
    /**
     * The acceptance flag is nullable, here and in emailLogin, so a login can be sent without it.
     */
    fun ssoLogin(locale: String, isTermsAndConditionsAccepted: Boolean?): Single<CustomerDTO>
    fun requestEmailVerificationLink(email: String, locale: String): Completable
    fun unscheduleDeletion(): Completable
    fun createCustomer(): Single<Customer>
    fun checkSsoEmail(ssoToken: String): Single<SSOEmailCheckResponseDTO>
    /**
     * referralCode is nullable, so the details can be sent without a code.
     */
    fun updateSsoCustomerDetails(firstName: String, lastName: String, referralCode: String?): Single<CustomerDTO>
    fun emailLogin(locale: String, isTermsAndConditionsAccepted: Boolean?): Single<CustomerDTO>
    fun addPersonalDetailsToCustomer(personalDetails: PersonalDetails): Single<Customer>
}
