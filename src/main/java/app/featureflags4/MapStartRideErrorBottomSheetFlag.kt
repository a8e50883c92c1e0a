/*
 * Declares the feature flag that turns on the map start-ride error bottom sheet.
 */
package app.featureflags4

import featureflags.FeatureFlag

object MapStartRideErrorBottomSheetFlag : FeatureFlag(
    key = "map_start_ride_error_bottom_sheet",
)
