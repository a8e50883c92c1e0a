/*
 * Declares the rental_summary_easter_egg flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object RentalSummaryEasterEggFeature : FeatureFlag("rental_summary_easter_egg")
