/*
 * Declares the age_verification flag; NavigationConfigImpl.isAgeVerificationEnabled checks it.
 */
package app.featureflags2

import featureflags.FeatureFlag

object AgeVerificationFeature : FeatureFlag("age_verification")
