package ridestate

import com.aldenor.shell.model.RideState
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import kotlin.reflect.KClass

internal object RideStateMapper {

    /**
     * Provides the polymorphic JSON serialization configuration for [RideState] types.
     *
     * It uses a type discriminator field named "type" to differentiate between
     * different implementations of the [RideState].
     */
    internal val TYPES: PolymorphicJsonAdapterFactory<RideState>
        get() = this.getRideStateTypes().fold(PolymorphicJsonAdapterFactory.of(RideState::class.java, "type")) { acc, stateType ->
            acc.withSubtype(stateType.type.java, stateType.key)
        }

    /**
     * Every enum entry is registered as a subtype, so adding an entry is enough to make it
     * serializable.
     */
    fun getRideStateTypes(): Array<RideStateType> = RideStateType.values()

    enum class RideStateType(val key: String, val type: KClass<out RideState>) {
        // Each key is the value of the "type" field in JSON; renaming a key breaks reading stored
        // or received states.
        IN_NORMAL_RIDE(key = "InNormalRide", type = RideState.GallaRo.SingleRide.InNormalRide::class),
        RESERVED_RIDE(key = "ReservedRide", type = RideState.ReservedRide::class),
        GROUP_RIDE(key = "DalriTec", type = RideState.GallaRo.DalriTec::class)
    }
}
