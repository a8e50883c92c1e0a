/*
 * Wraps the documents endpoints used to read, start, advance and delete verifications. Each
 * verification is keyed by a DocumentType, whose enum name is sent as the type string. Every
 * method except deleteDocument subscribes on the IO scheduler and maps the platform response
 * through one mapper: FirstDocumentMapper, DocumentListMapper, IdentMapper or
 * DocumentResponseMapper. Write requests wrap the type name in attributes inside a
 * PlatformApiDataRequest, and every call carries an authorized AuthorizationFlag tag by default.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.PlatformApiDataRequest
import com.aldenor.app.dto.VerificationRequestDTO
import com.aldenor.app.dto.VerificationResponseDTO
import com.aldenor.app.dto.VerificationStartedRequestDTO
import com.aldenor.app.model.Document
import com.aldenor.app.model.DocumentType
import com.aldenor.app.model.Ident
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

class DocumentVerificationApiDataSource(retrofit: Retrofit) {

    private val service = retrofit.create(DocumentVerificationService::class.java)

    /**
     * Filters the list endpoint by document_type and keeps the first entry. An empty list makes
     * first() throw NoSuchElementException, so the Single errors.
     */
    fun getDocument(type: DocumentType): Single<Document> {
        return service.getDocuments(type.name)
            .subscribeOn(Schedulers.io())
            .map(FirstDocumentMapper)
    }

    /**
     * Passing a null document_type makes Retrofit omit the query parameter, so the request carries
     * no filter.
     */
    fun getDocuments(): Single<List<Document>> {
        return service.getDocuments()
            .subscribeOn(Schedulers.io())
            .map(DocumentListMapper)
    }

    /**
     * POSTs the type to start a verification and returns only the ident, wrapped in Ident. The
     * rest of the response is dropped.
     */
    fun startVerification(type: DocumentType): Single<Ident> {
        return service
            .startVerification(
                requestBody = PlatformApiDataRequest(
                    VerificationRequestDTO(
                        attributes = VerificationRequestDTO.Attributes(
                            type = type.name,
                        )
                    )
                )
            )
            .subscribeOn(Schedulers.io())
            .map(IdentMapper)
    }

    /**
     * PATCHes a VerificationStartedRequestDTO for the given type and returns the resulting
     * Document.
     */
    fun updateVerificationState(type: DocumentType): Single<Document> {
        return service
            .updateVerificationState(
                requestBody = PlatformApiDataRequest(
                    VerificationStartedRequestDTO(
                        attributes = VerificationStartedRequestDTO.Attributes(
                            type = type.name,
                        )
                    )
                )
            )
            .subscribeOn(Schedulers.io())
            .map(DocumentResponseMapper)
    }

    /**
     * There is no subscribeOn here, so the request runs on whatever scheduler the caller
     * subscribes on.
     */
    fun deleteDocument(type: DocumentType): Completable {
        return service.deleteDocument(type.name)
    }

    /**
     * Each call's tag defaults to authorized, so the methods above pass only the type data.
     */
    interface DocumentVerificationService {

        @GET("/v1/documents")
        fun getDocuments(@Query("document_type") documentType: String? = null,
                         @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true)): Single<PlatformApiDataResponse<List<VerificationResponseDTO>>>

        @POST("v1/documents")
        fun startVerification(
            @Body requestBody: PlatformApiDataRequest<VerificationRequestDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true),
        ): Single<PlatformApiDataResponse<VerificationResponseDTO>>

        @PATCH("/v1/documents")
        fun updateVerificationState(
            @Body requestBody: PlatformApiDataRequest<VerificationStartedRequestDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true),
        ): Single<PlatformApiDataResponse<VerificationResponseDTO>>

        /**
         * The document to delete is chosen by the document_type query parameter, and no body comes
         * back.
         */
        @DELETE("/v1/documents")
        fun deleteDocument(
            @Query("document_type") documentType: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true),
        ): Completable

    }
}
