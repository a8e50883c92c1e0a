/*
 * Declares the enable_city_overview flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object CityOverviewFeature : FeatureFlag("enable_city_overview")
