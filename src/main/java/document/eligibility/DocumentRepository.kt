/*
 * Declares the reactive contract for reading user eligibility, per-type document state, document
 * details and zone prompt configuration, and for clearing a stored document. Each lookup emits one
 * value through a Single, while clearing only signals completion or failure.
 */
package document.eligibility

import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.UserEligibility
import com.aldenor.shell.model.Vehicle
import document.verification.DocumentDetails
import document.verification.DocumentState
import document.verification.VerificationPromptConfig
import io.reactivex.Completable
import io.reactivex.Single

interface DocumentRepository {

    fun getUserEligibility(
        rootZoneId: String,
        vehicleType: Vehicle.Type
    ): Single<UserEligibility>

    /**
     * The vehicle, zone and country filters default to null, so a caller may pass only the
     * document type.
     */
    fun getDocumentForVehicle(
        documentType: DocumentType,
        vehicleType: Vehicle.Type? = null,
        rootZoneId: String? = null,
        countryCode: String? = null
    ): Single<DocumentState>

    fun getDocumentByType(
        documentType: DocumentType
    ): Single<DocumentState>

    fun getDocumentDetails(
        documentType: DocumentType,
        rootZoneId: String?,
        countryCode: String?
    ): Single<DocumentDetails>

    fun getZoneInfo(
        rootZoneId: String?,
        countryCode: String?
    ): Single<VerificationPromptConfig>

    fun clearDocument(documentType: DocumentType) : Completable
}
