/*
 * Declares the my_tier flag; NavigationConfigImpl.isMyAreaEnabled checks it.
 */
package app.featureflags2

import featureflags.FeatureFlag

object MyAreaFeature : FeatureFlag("my_tier")
