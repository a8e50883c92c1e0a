/*
 * Declares the config_relocation_fee flag; NavigationConfigImpl.isGalriRixEnabled checks it.
 */
package app.featureflags2

import featureflags.FeatureFlag

object GalriRixConfigFeature : FeatureFlag("config_relocation_fee")
