/*
 * Wraps a set of customer-account HTTP endpoints (registration, login, terms acceptance, email
 * verification, deletion scheduling) behind the CustomerRemoteDataSource interface. Each public
 * method builds a request DTO, calls the matching method on a Retrofit-generated TierCustomerApi
 * proxy, and passes the resulting RxJava stream through shared error-mapping helpers that also
 * take the Moshi instance and a label. Calls that return a body then go through a private mapper
 * object, which unwraps the data field of the PlatformApiDataResponse envelope. Every endpoint
 * declares an AuthorizationFlag request tag, so code that reads request tags can tell which calls
 * need customer authorization.
 */
package com.aldenor.customer.data

import app.config3.AuthToken
import app.config3.AuthorizationFlag
import app.errors.mapCompletableErrors
import app.errors.mapDataResponseErrors
import app.schedulers.SchedulerProvider
import com.aldenor.customer.data.dto.CreateCustomerDTO
import com.aldenor.customer.data.dto.CustomerDTO
import com.aldenor.customer.data.dto.EmailLoginDTO
import com.aldenor.customer.data.dto.EmailVerificationDTO
import com.aldenor.customer.data.dto.RegisterCustomerDTO
import com.aldenor.customer.data.dto.SSOEmailCheckResponseDTO
import com.aldenor.customer.data.dto.SSOLoginDTO
import com.aldenor.customer.data.dto.SSOUpdateCustomerDetailsDTO
import com.aldenor.customer.data.dto.TermsAndConditionsAcceptedRequestDTO
import com.aldenor.customer.data.dto.TermsAndConditionsAcceptedResponseDTO
import com.aldenor.app.dto.VerifyEmailDTO
import com.aldenor.shell.model.Customer
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag
import app.profile.PersonalDetails

/**
 * Holds no mutable state; the only fields are the injected Moshi and scheduler provider and the
 * API proxy created once at construction.
 */
internal class CustomerApiDataSource(
    private val moshi: Moshi,
    retrofit: Retrofit,
    private val schedulers: SchedulerProvider
) : CustomerRemoteDataSource {

    /**
     * Retrofit builds the implementation from the annotations on the private interface below, so
     * changing a path or tag there changes the real request.
     */
    private val customerService: TierCustomerApi =
        retrofit.create(TierCustomerApi::class.java)

    /**
     * Errors are mapped before the response reaches CustomerMapper, which then turns the DTO into
     * the domain Customer.
     */
    override fun getCustomer(): Single<Customer> {
        return customerService.getCustomer()
            .mapDataResponseErrors(moshi, "getCustomer")
            .subscribeOn(schedulers.ioScheduler)
            .map(CustomerMapper)
    }

    /**
     * Because observeOn comes before mapCompletableErrors, the error mapping and any downstream
     * subscriber run on the main-thread scheduler, while the request itself is subscribed on the
     * IO scheduler.
     */
    override fun scheduleDeletion(): Completable = customerService.scheduleDeletion()
        .subscribeOn(schedulers.ioScheduler)
        .observeOn(schedulers.mainThreadScheduler)
        .mapCompletableErrors(moshi, "scheduleDeletion")

    /**
     * The request DTO is built with no arguments, so the body holds whatever that class's defaults
     * produce.
     */
    override fun acceptTermsAndConditions(): Single<TermsAndConditionsAcceptedResponseDTO> =
        customerService.acceptTermsAndConditions(TermsAndConditionsAcceptedRequestDTO())
            .subscribeOn(schedulers.ioScheduler)
            .mapDataResponseErrors(moshi, "acceptTermsAndConditions")
            .map(TermsAndConditionsResponseMapper)

    /**
     * The return type is inferred from mapCompletableErrors, as with the other Completable methods
     * in this class.
     */
    override fun verifyEmail(email: String) = customerService
        .verifyEmail(body = VerifyEmailDTO(email = email))
        .subscribeOn(schedulers.ioScheduler)
        .observeOn(schedulers.mainThreadScheduler)
        .mapCompletableErrors(moshi, "verifyEmail")

    /**
     * The nullable acceptance flag is passed through unchanged into the nested TermsAndConditions
     * object of the login body.
     */
    override fun ssoLogin(
        locale: String,
        isTermsAndConditionsAccepted: Boolean?
    ): Single<CustomerDTO> =
        customerService.ssoLogin(
            body = SSOLoginDTO(
                locale = locale,
                termsAndConditions = SSOLoginDTO.TermsAndConditions(
                    accepted = isTermsAndConditionsAccepted
                )
            )
        ).subscribeOn(schedulers.ioScheduler)
            .mapDataResponseErrors(moshi, "ssoLogin")
            .map(SsoLoginDtoMapper)


    // The following call does not need authentication
    override fun requestEmailVerificationLink(email: String, locale: String): Completable =
        customerService.requestEmailVerificationLink(
            body = EmailVerificationDTO(
                email = email,
                locale = locale
            )
        )

    /**
     * Mirrors scheduleDeletion, with the same thread order: request on IO, error mapping and
     * results on the main-thread scheduler.
     */
    override fun unscheduleDeletion(): Completable = customerService.unScheduleDeletion()
        .subscribeOn(schedulers.ioScheduler)
        .observeOn(schedulers.mainThreadScheduler)
        .mapCompletableErrors(moshi, "unscheduleDeletion")

    /**
     * The body always sets terms-and-conditions accepted to true; no caller input changes it.
     */
    override fun createCustomer(): Single<Customer> = customerService.createCustomer(
        body = CreateCustomerDTO(
            termsAndConditions = CreateCustomerDTO.TermsAndConditions(
                accepted = true
            )
        )
    )
        .mapDataResponseErrors(moshi, "createCustomer")
        .map(CreateCustomerMapper)

    /**
     * The raw token is wrapped in AuthToken and attached as a request tag, not a header or body
     * field, next to an AuthorizationFlag(false) tag.
     */
    override fun checkSsoEmail(ssoToken: String): Single<SSOEmailCheckResponseDTO> =
        customerService.ssoEmailCheck(AuthToken(ssoToken))
            .subscribeOn(schedulers.ioScheduler)
            .mapDataResponseErrors(moshi, "checkSsoEmail")
            .map(SsoEmailCheckMapper)

    /**
     * referralCode may be null and is copied into the body as is, alongside the two required name
     * fields.
     */
    override fun updateSsoCustomerDetails(
        firstName: String,
        lastName: String,
        referralCode: String?
    ): Single<CustomerDTO> = customerService.ssoUpdateCustomerDetails(
        body = SSOUpdateCustomerDetailsDTO(
            firstName = firstName,
            lastName = lastName,
            referralCode = referralCode
        )
    ).subscribeOn(schedulers.ioScheduler)
        .mapDataResponseErrors(moshi, "ssoUpdateCustomerDetails")
        .map(SsoUpdateDetailsMapper)

    /**
     * Builds the same shape of body as ssoLogin (locale plus nullable acceptance) but posts it to
     * the email login endpoint.
     */
    override fun emailLogin(
        locale: String,
        isTermsAndConditionsAccepted: Boolean?
    ): Single<CustomerDTO> = customerService.emailLogin(
        EmailLoginDTO(
            locale = locale,
            termsAndConditions = EmailLoginDTO.TermsAndConditions(
                accepted = isTermsAndConditionsAccepted
            )
        )
    ).subscribeOn(schedulers.ioScheduler)
        .mapDataResponseErrors(moshi, "emailLogin")
        .map(EmailLoginDtoMapper)

    /**
     * Copies the six PersonalDetails fields one to one into the registration body; the response is
     * mapped to a domain Customer.
     */
    override fun addPersonalDetailsToCustomer(personalDetails: PersonalDetails): Single<Customer> =
        customerService.addPersonalDetailsToCustomer(
            body = RegisterCustomerDTO(
                firstName = personalDetails.firstName,
                lastName = personalDetails.lastName,
                email = personalDetails.email,
                phoneNumber = personalDetails.phoneNumber,
                locale = personalDetails.locale,
                referralCode = personalDetails.referralCode
            )
        )
            .mapDataResponseErrors(moshi, "addPersonalDetailsToCustomer")
            .map(PersonalDetailsCustomerMapper)

    private interface TierCustomerApi {
        @GET("/v1/registration/customer")
        fun getCustomer(
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>

        @POST("/v1/customer/schedule-deletion")
        fun scheduleDeletion(
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("/v1/registration/customer/terms-and-conditions")
        fun acceptTermsAndConditions(
            @Body body: TermsAndConditionsAcceptedRequestDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Single<PlatformApiDataResponse<TermsAndConditionsAcceptedResponseDTO>>

        @POST("/v1/registration/email/verification")
        fun verifyEmail(
            @Body body: VerifyEmailDTO,
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("/v1/registration/sso/login")
        fun ssoLogin(
            @Body body: SSOLoginDTO,
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>

        // One of two endpoints whose default flag is false; the other is ssoEmailCheck. Every
        // other endpoint defaults to true.
        @POST("/v1/registration/email/sign-in-link")
        fun requestEmailVerificationLink(
            @Body body: EmailVerificationDTO,
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(false)
        ): Completable

        @POST("/v1/customer/unschedule-deletion")
        fun unScheduleDeletion(
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("/v1/registration/customer/create")
        fun createCustomer(
            @Body body: CreateCustomerDTO,
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>

        // With Retrofit's RxJava adapter, this Single fails on a non-2xx status before any mapper
        // sees a body.
        @GET("/v1/registration/sso/check/google")
        fun ssoEmailCheck(
            @Tag ssoAuth: AuthToken,
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(false)
        ): Single<PlatformApiDataResponse<SSOEmailCheckResponseDTO>>

        @POST("/v1/registration/sso/details")
        fun ssoUpdateCustomerDetails(
            @Body body: SSOUpdateCustomerDetailsDTO,
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>

        @POST("/v1/registration/email/login")
        fun emailLogin(
            @Body body: EmailLoginDTO,
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>

        @POST("/v1/registration/customer/personal-data")
        fun addPersonalDetailsToCustomer(
            @Body body: RegisterCustomerDTO,
            @Tag
            customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerDTO>>
    }

    /**
     * Each mapper is a stateless singleton implementing a function type, so it can be passed
     * straight to map. The !! means a response whose data is null fails the stream with a
     * NullPointerException.
     */
    private object CustomerMapper : (PlatformApiDataResponse<CustomerDTO>) -> Customer {
        override fun invoke(response: PlatformApiDataResponse<CustomerDTO>): Customer =
            response.data!!.toCustomer()
    }

    /**
     * Returns the DTO itself, not a domain Customer, so callers of ssoLogin receive the raw server
     * shape.
     */
    private object SsoLoginDtoMapper : (PlatformApiDataResponse<CustomerDTO>) -> CustomerDTO {
        override fun invoke(response: PlatformApiDataResponse<CustomerDTO>): CustomerDTO =
            response.data!!
    }

    /**
     * Same unwrapping as SsoLoginDtoMapper, kept as a separate object for emailLogin.
     */
    private object EmailLoginDtoMapper : (PlatformApiDataResponse<CustomerDTO>) -> CustomerDTO {
        override fun invoke(response: PlatformApiDataResponse<CustomerDTO>): CustomerDTO =
            response.data!!
    }

    /**
     * Converts through toCustomer exactly like CustomerMapper; a null data field throws at the !!.
     */
    private object CreateCustomerMapper : (PlatformApiDataResponse<CustomerDTO>) -> Customer {
        override fun invoke(response: PlatformApiDataResponse<CustomerDTO>): Customer =
            response.data!!.toCustomer()
    }

    /**
     * Used only by addPersonalDetailsToCustomer; unwraps and converts the created customer.
     */
    private object PersonalDetailsCustomerMapper :
        (PlatformApiDataResponse<CustomerDTO>) -> Customer {
        override fun invoke(response: PlatformApiDataResponse<CustomerDTO>): Customer =
            response.data!!.toCustomer()
    }

    /**
     * Hands back the raw CustomerDTO from the SSO details update, with no conversion.
     */
    private object SsoUpdateDetailsMapper : (PlatformApiDataResponse<CustomerDTO>) -> CustomerDTO {
        override fun invoke(response: PlatformApiDataResponse<CustomerDTO>): CustomerDTO =
            response.data!!
    }

    /**
     * Unwraps the email-check result; null data throws, failing the Single returned by
     * checkSsoEmail.
     */
    private object SsoEmailCheckMapper :
        (PlatformApiDataResponse<SSOEmailCheckResponseDTO>) -> SSOEmailCheckResponseDTO {
        override fun invoke(response: PlatformApiDataResponse<SSOEmailCheckResponseDTO>): SSOEmailCheckResponseDTO {
            return response.data!!
        }
    }

    /**
     * Unwraps the acceptance response for acceptTermsAndConditions, with the same null-data
     * failure as the other mappers.
     */
    private object TermsAndConditionsResponseMapper :
        (PlatformApiDataResponse<TermsAndConditionsAcceptedResponseDTO>) -> TermsAndConditionsAcceptedResponseDTO {
        override fun invoke(it: PlatformApiDataResponse<TermsAndConditionsAcceptedResponseDTO>): TermsAndConditionsAcceptedResponseDTO =
            it.data!!
    }
}
