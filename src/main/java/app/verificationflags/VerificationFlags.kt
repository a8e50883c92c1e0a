package app.verificationflags

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

/**
 * A flag whose payload carries one value, read under [parameter]; [defaultValue] stands while the
 * payload has none.
 */
open class ValueFlag<T>(key: String, val parameter: FeatureFlagParameter, private val default: T) :
    FeatureFlag(key) {
    fun defaultValue(): T = default
}

object LimitFlag {
    /** While on, a pending verification shows the waiting state after this many seconds. */
    val FEATURE_LIMIT = ValueFlag("document_verification_pending_limit", FeatureFlagParameter.IntParameter("seconds"), 0)
}

object PendingFlag {
    /** While on, a verification that is not decided at once is shown as pending. */
    val PENDING = FeatureFlag("document_verification_pending")
}

object VehicleFlags {
    private val ENABLED = FeatureFlag("document_verification_enabled")
    private val AVAILABLE = FeatureFlag("document_verification_available")

    fun enabled() = ENABLED

    fun available() = AVAILABLE
}

object VehicleTypeFlag {
    /** Names the vehicle type whose riders must verify a driver's licence. */
    val VEHICLE_TYPE = ValueFlag("document_verification_vehicle_type", FeatureFlagParameter.StringParameter("vehicle_type"), "")
}
