/*
 * Implements CustomerDataSource over the registration endpoints: it fetches the current customer,
 * creates one, attaches personal details and requests email verification. Every customer response
 * is unwrapped through adaptPlatformSingle with the shared Moshi, then converted to Customer by a
 * dedicated mapper object. verifyEmail yields only a Completable. The chains also differ in
 * scheduling: loadCustomer and verifyEmail add a scheduler step, while createCustomer and
 * registerCustomer return their chains without one.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.CreateCustomerDTO
import com.aldenor.app.dto.CustomerDTO
import com.aldenor.app.dto.RegisterCustomerDTO
import com.aldenor.app.dto.VerifyEmailDTO
import com.aldenor.app.utils.applyCompletableSchedulers
import com.aldenor.app.utils.applySingleSchedulers
import com.aldenor.app.utils.suppressErrors
import com.aldenor.shell.model.Customer
import com.aldenor.network.api.adaptCompletable
import com.aldenor.network.api.adaptPlatformSingle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Dataloader that provides all information about the [Customer]
 */
class CustomerApiDataSource(private val moshi: Moshi, retrofit: Retrofit) :
    CustomerDataSource {

    private val customerApi = retrofit.create(TierCustomerApi::class.java)

    /**
     * Loads the current customer.
     */
    override fun loadCustomer(): Single<Customer> {
        // The scheduler step comes before the mapping here, so CustomerFetchMapper runs after it.
        // The article and notification loaders map first instead.
        return customerApi.getCustomer()
            .adaptPlatformSingle(moshi)
            .applySingleSchedulers()
            .map(CustomerFetchMapper)
    }

    /**
     * Creates a new customer on observation
     */
    override fun createCustomer(): Single<Customer> {
        // The request always states the terms and conditions as accepted (true), and callers
        // cannot pass another value.
        return customerApi.createCustomer(
            CreateCustomerDTO(
                CreateCustomerDTO.TermsAndConditions(
                    true
                )
            )
        )
            .adaptPlatformSingle(moshi)
            .map(CustomerCreateMapper)
    }

    override fun registerCustomer(
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String,
        locale: String,
        promotionCode: String?
    ): Single<Customer> {
        // All fields go into RegisterCustomerDTO in parameter order, and promotionCode may be
        // null.
        return customerApi.addPersonalDetailsToCustomer(
            RegisterCustomerDTO(
                firstName,
                lastName,
                email,
                phoneNumber,
                locale,
                promotionCode
            )
        )
            .adaptPlatformSingle(moshi)
            .map(CustomerRegistrationMapper)
    }

    override fun verifyEmail(email: String): Completable {
        // Order matters here: the scheduler step runs first, then suppressErrors, then
        // adaptCompletable. As a result, adaptCompletable only sees what suppressErrors lets
        // through.
        return customerApi.verifyEmail(
                VerifyEmailDTO(
                    email
                )
            )
            .applyCompletableSchedulers()
            .suppressErrors()
            .adaptCompletable(moshi)
    }

    /**
     * Every endpoint defaults its Tag to AuthorizationFlag(true).
     */
    private interface TierCustomerApi {
        @GET("/v1/registration/customer")
        fun getCustomer(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>

        @POST("/v1/registration/customer/create")
        fun createCustomer(
            @Body body: CreateCustomerDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>

        /**
         * Returns the same CustomerDTO response shape as getCustomer and createCustomer, and each
         * is mapped by its own mapper.
         */
        @POST("/v1/registration/customer/personal-data")
        fun addPersonalDetailsToCustomer(
            @Body body: RegisterCustomerDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>

        @POST("/v1/registration/email/verification")
        fun verifyEmail(
            @Body body: VerifyEmailDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable
    }
}
