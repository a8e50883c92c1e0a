/*
 * Declares the rf_override_valsaro_bike_lock_error flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object ValsaroBikeLockErrorOverrideFeature :
    FeatureFlag("rf_override_valsaro_bike_lock_error")
