package app.flags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

/**
 * Feature flag for rendering multilevel markers on the map.
 */
object MultilevelMarkerFlag : FeatureFlag(key = "multilevel_map_marker_rendering") {
  /**
   * Zoom level threshold for full markers.
   */
  val fullMarkerZoomLevelThreshold =
    FeatureFlagParameter.DoubleKey(key = "full_marker_zoom_level_threshold")

  /**
   * Zoom level threshold for minimal markers.
   */
  val minimalMarkerZoomLevelThreshold =
    FeatureFlagParameter.DoubleKey(key = "minimal_marker_zoom_level_threshold")

  /**
   * Maximum radius used to fetch nearby vehicles.
   */
  val maxVehicleFetchRadius = FeatureFlagParameter.IntKey(key = "max_vehicle_fetch_radius")

  /**
   * Maximum number of vehicles allowed to be rendered as dots on the map.
   */
  val maxVehicleDotCount = FeatureFlagParameter.IntKey(key = "max_vehicle_dot_count")

  /**
   * Whether markers on the map are clustered.
   */
  val isClusteringEnabled = FeatureFlagParameter.FeatureFlagKey(key = "is_clustering_enabled")
}
