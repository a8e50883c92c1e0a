/*
 * Declares the experiment flag keyed "reserve_feature_test" for reservations.
 */
package app.reservation

import app.abtesting.ExperimentFlag

val reserveFeatureTest = ExperimentFlag("reserve_feature_test")
