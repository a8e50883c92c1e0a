package documentapi

import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.UserEligibility
import com.aldenor.shell.model.Vehicle
import document.verification.DocumentState
import document.verification.VerificationPromptConfig
import io.reactivex.Completable
import io.reactivex.Single
import verification.DocumentDetails

/**
 * The platform calls of document verification.
 */
interface DocumentVerificationApiDataSource {
    fun getDocumentByType(type: DocumentType): Single<DocumentState>
    fun clearDocument(type: DocumentType): Completable
    fun getZoneInfo(rootZoneId: String?, countryCode: String?): Single<VerificationPromptConfig>
    fun getUserEligibility(rootZoneId: String, vehicleType: Vehicle.Type): Single<UserEligibility>
    fun getDocumentDetails(type: DocumentType, rootZoneId: String?, countryCode: String?): Single<DocumentDetails>
    fun getDocumentForVehicle(type: DocumentType, vehicleType: Vehicle.Type?, rootZoneId: String?, countryCode: String?): Single<DocumentState>
}
