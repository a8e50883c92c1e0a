package app.flags2

import featureflags.FeatureFlag

/**
 * Feature flag for enabling the use of Vehicle BFF endpoints in the app.
 */
object VehicleBffFlag : FeatureFlag(key = "enable_vehicle_bff")
