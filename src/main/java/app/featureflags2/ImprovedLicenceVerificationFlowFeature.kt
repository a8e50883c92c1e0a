/*
 * Declares the improved_licence_verification_flow flag with one string parameter,
 * most_restrictive_vehicle_type; NavigationConfigImpl reads only the flag's enabled state.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object ImprovedLicenceVerificationFlowFeature :
    FeatureFlag("improved_licence_verification_flow") {

    /**
     * Flag: most_restrictive_vehicle_type
     */
    val most_restrictive_vehicle_type =
        FeatureFlagParameter.StringParameter("most_restrictive_vehicle_type")
}
