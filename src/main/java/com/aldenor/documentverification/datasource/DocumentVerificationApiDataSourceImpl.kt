/*
 * Wraps one Retrofit service for the document endpoints behind the DocumentRepository interface,
 * turning each repository call into an HTTP request and each reply into a domain model. Each
 * public method builds request arguments from its parameters, calls the service, subscribes on the
 * IO scheduler and maps the reply through a stateless mapper object. Every mapper unwraps the
 * reply's data with a non-null assertion, so a reply with null data makes the returned Single fail
 * instead of emitting. Apart from the service instance, no state is kept between calls.
 */
package com.aldenor.documentverification.datasource

import app.config3.AuthorizationFlag
import app.schedulers.SchedulerProvider
import com.aldenor.documentverification.dto.UserEligibilityResponseDTO
import com.aldenor.documentverification.dto.VerificationPromptResponseDTO
import com.aldenor.documentverification.dto.VerificationRequestDTO
import com.aldenor.documentverification.dto.VerificationResponseDTO
import com.aldenor.documentverification.dto.VerificationStartedRequestDTO
import com.aldenor.shell.dto.PlatformApiDataRequest
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.UserEligibility
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import document.eligibility.DocumentRepository
import document.verification.DocumentDetails
import document.verification.DocumentState
import document.verification.VerificationPromptConfig
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The Retrofit instance is used only to create the service, and the scheduler provider supplies
 * the IO scheduler that every call subscribes on.
 */
class DocumentVerificationApiDataSourceImpl(retrofit: Retrofit, private val schedulerProvider: SchedulerProvider) : DocumentRepository {
    /**
     * Created once, at construction. Retrofit returns a proxy that turns each interface method
     * call into a request.
     */
    private val service = retrofit.create(DocumentVerificationService::class.java)

    /**
     * Despite its name, this sends a PATCH whose body carries only the document type's enum name.
     * The updated document in the reply is mapped to a DocumentState.
     */
    override fun getDocumentByType(type: DocumentType): Single<DocumentState> {
        return service.updateVerificationStatus(
            PlatformApiDataRequest(
                data = VerificationStartedRequestDTO(
                    attributes = VerificationStartedRequestDTO.Attributes(type = type.name)
                )
            )
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .map(VerificationResultMapper)
    }

    override fun clearDocument(type: DocumentType): Completable {
        // Like the other calls, the delete is moved to the IO scheduler, whatever scheduler the
        // subscriber uses.
        return service.deleteDocument(type.name)
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Retrofit leaves null zone or country arguments out of the query rather than sending them
     * empty. Here subscribeOn follows map, but its position does not change that the subscription,
     * and so the request, starts on the IO scheduler.
     */
    override fun getZoneInfo(rootZoneId: String?, countryCode: String?): Single<VerificationPromptConfig> {
        return service.getVerificationPromptConfig(rootZoneId, countryCode)
            .map(VerificationPromptMapper)
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * The vehicle type is sent as its raw value, not its enum name.
     */
    override fun getUserEligibility(rootZoneId: String, vehicleType: Vehicle.Type): Single<UserEligibility> {
        return service.getEligibility(rootZoneId, vehicleType.toRawValue())
            .subscribeOn(schedulerProvider.ioScheduler)
            .map(EligibilityMapper)
    }

    /**
     * Starts a verification with a POST and keeps only the ident the server returns. rootZoneId
     * and countryCode travel in the body attributes rather than as query parameters.
     */
    override fun getDocumentDetails(type: DocumentType, rootZoneId: String?, countryCode: String?): Single<DocumentDetails> {
        return service.startVerification(PlatformApiDataRequest(
                data = VerificationRequestDTO(
                    attributes = VerificationRequestDTO.Attributes(type = type.name, rootZoneId = rootZoneId, countryCode = countryCode)
                )
            )
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .map(VerificationStartMapper)
    }

    /**
     * Any null filter is left out of the query, so a null vehicle type asks for documents of the
     * given type without a vehicle filter.
     */
    override fun getDocumentForVehicle(type: DocumentType, vehicleType: Vehicle.Type?, rootZoneId: String?, countryCode: String?): Single<DocumentState> {
        return service.getDocuments(type.name, vehicleType?.toRawValue(), rootZoneId, countryCode)
            .subscribeOn(schedulerProvider.ioScheduler)
            .map(FirstDocumentMapper)
    }

    /**
     * Every path starts with a slash, which Retrofit resolves against the host of the base URL and
     * ignores any path the base URL has. Each method defaults a tag to AuthorizationFlag(true).
     * Retrofit attaches this tag to the underlying OkHttp request, where interceptors can look it
     * up by its type.
     */
    internal interface DocumentVerificationService {
        @POST("/v1/documents")
        fun startVerification(
            @Body requestBody: PlatformApiDataRequest<VerificationRequestDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<VerificationResponseDTO>>

        @PATCH("/v1/documents")
        fun updateVerificationStatus(
            @Body requestBody: PlatformApiDataRequest<VerificationStartedRequestDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<VerificationResponseDTO>>

        /**
         * No reply body is read. The Completable completes on a successful HTTP response and
         * errors otherwise.
         */
        @DELETE("/v1/documents")
        fun deleteDocument(
            @Query("document_type") documentType: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        /**
         * All filters default to null and are then omitted, so a call with no arguments requests
         * the unfiltered list.
         */
        @GET("/v1/documents")
        fun getDocuments(
            @Query("document_type") documentType: String? = null,
            @Query("vehicle_type") vehicleType: String? = null,
            @Query("root_zone_id") rootZoneId: String? = null,
            @Query("country_code") countryCode: String? = null,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<VerificationResponseDTO>>>

        @GET("/v1/documents/verification-prompt")
        fun getVerificationPromptConfig(
            @Query("root_zone_id") rootZoneID: String?,
            @Query("country_code") countryCode: String?,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Single<PlatformApiDataResponse<VerificationPromptResponseDTO>>

        @GET("/v1/documents/is-eligible")
        fun getEligibility(
            @Query("root_zone_id") rootZoneId: String?,
            @Query("vehicle_type") vehicleType: String?,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Single<PlatformApiDataResponse<UserEligibilityResponseDTO>>
    }

    /**
     * Only the ident is carried over from the start-verification response; other attributes
     * are dropped.
     */
    private object VerificationStartMapper : (PlatformApiDataResponse<VerificationResponseDTO>) -> DocumentDetails {
        override fun invoke(response: PlatformApiDataResponse<VerificationResponseDTO>): DocumentDetails {
            val data = response.data!!
            return DocumentDetails(ident = data.attributes.ident)
        }
    }

    private object VerificationResultMapper : (PlatformApiDataResponse<VerificationResponseDTO>) -> DocumentState {
        override fun invoke(response: PlatformApiDataResponse<VerificationResponseDTO>): DocumentState {
            // FirstDocumentMapper applies the same toModel conversion to one list element, so both
            // the PATCH path and the list path produce a DocumentState the same way.
            val data = response.data!!
            return data.toModel()
        }
    }

    private object VerificationPromptMapper : (PlatformApiDataResponse<VerificationPromptResponseDTO>) -> VerificationPromptConfig {
        override fun invoke(response: PlatformApiDataResponse<VerificationPromptResponseDTO>): VerificationPromptConfig {
            val data = response.data!!
            return data.toPromptState()
        }
    }

    private object EligibilityMapper : (PlatformApiDataResponse<UserEligibilityResponseDTO>) -> UserEligibility {
        override fun invoke(response: PlatformApiDataResponse<UserEligibilityResponseDTO>): UserEligibility {
            val data = response.data!!
            return data.toUserEligibility()
        }
    }

    private object FirstDocumentMapper : (PlatformApiDataResponse<List<VerificationResponseDTO>>) -> DocumentState {
        override fun invoke(response: PlatformApiDataResponse<List<VerificationResponseDTO>>): DocumentState {
            // Only the first document is used: with two documents, the second is ignored. An empty
            // list makes first() throw NoSuchElementException, which map turns into an error on
            // the Single.
            val data = response.data!!
            return data.first().toModel()
        }
    }
}
