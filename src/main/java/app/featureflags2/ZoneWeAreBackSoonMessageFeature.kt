/*
 * Declares the zone_we_ll_be_back_soon_message flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object ZoneWeAreBackSoonMessageFeature : FeatureFlag("zone_we_ll_be_back_soon_message")
