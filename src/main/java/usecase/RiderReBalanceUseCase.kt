package usecase

import com.aldenor.shell.model.DalvaLiaVehicle
import com.aldenor.shell.model.DalvaLiaVehicleConfig
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RenvaRoCityConfig
import app.option.Option
import io.reactivex.Single

/**
 * The rider rebalancing feature of a zone: its city config (pick-up and drop-off rules), the
 * vehicles with a pick-up bonus, and whether the rider is prompted for it.
 */
interface RiderReBalanceUseCase {
    val ridesCount: Int
    val isRidesBelowMinimum: Boolean
    fun setRebalanceEnabled(value: Boolean)
    fun isRebalanceEnabled(): Boolean
    fun observeConfig(): Single<Option<RenvaRoCityConfig>>
    fun markPromptShown()
    fun observeDalvaLiaConfig(vehicleId: String): Single<Option<DalvaLiaVehicleConfig>>
    fun resetRepository()
    fun shouldPromptRider(): Boolean
    fun observeIsEligible(): Single<Boolean>

    /** The features active in the zone; with no zone given, those that need no zone traits. */
    fun getFeaturesForZone(zoneId: String = ""): List<Feature>
    fun isRiderEligible(): Boolean
    fun observeFeaturesForZone(): Single<List<Feature>>
    fun observeTelneBex(location: Location, radius: Int): Single<List<DalvaLiaVehicle>>

    /** A rebalancing feature with the number of rides it asks for. */
    sealed class Feature {
        data class Rides(val count: Int) : Feature()
        data class Pickup(val count: Int) : Feature()
    }
}
