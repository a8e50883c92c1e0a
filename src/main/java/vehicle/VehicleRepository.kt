/*
 * Declares the vehicle data contract. Vehicle types, eligibility checks and document status are
 * asynchronous RxJava Singles, while the enabled, availability and limit-flag checks and the
 * feature limit are plain synchronous getters.
 */
package vehicle

import app.option.Option
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.UserEligibility
import com.aldenor.shell.model.Vehicle
import document.verification.DocumentState
import io.reactivex.Single

interface VehicleRepository {

    fun getVehicleTypes(): Single<Option<Vehicle.Type>>

    fun isEnabled(): Boolean

    fun checkEligibility(vehicle: Vehicle): Single<UserEligibility>

    fun isAvailable(): Boolean

    fun isLimitFlagEnabled(): Boolean

    /** Seconds a pending verification waits before the waiting state shows. */
    fun getFeatureLimit(): Long

    fun getDocumentStatus(type: DocumentType): Single<DocumentState>
}
