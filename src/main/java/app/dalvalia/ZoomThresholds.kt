/*
 * Maps MultilevelMarkerFlag settings onto the ZoomGate limits. Each flag value is read lazily on
 * first access and then cached for the instance's lifetime, with a fixed default when the value is
 * absent. When the flag is off, the limits are lifted: isVisibleAtZoom is true at any zoom, the
 * cluster radius is -1 and radii are capped only at 30000.
 */
package app.dalvalia

import featureflags.FeatureFlagUseCase
import app.flags2.MultilevelMarkerFlag
import app.vehiclemap.ZoomGate
import kotlin.math.min

class ZoomThresholds(
    private val featureFlagUseCase: FeatureFlagUseCase,
) : ZoomGate {

    /**
     * With limits on and the default threshold of 15.5, zoom 15.0 is hidden and 15.5 is visible.
     */
    override fun isVisibleAtZoom(zoomLevel: Float): Boolean {
        return !isZoomLimitsEnabled || zoomLevel >= defaultZoom
    }

    override fun getClusterRadius(): Int = if (isZoomLimitsEnabled) {
        maxVehicleDotCount
    } else {
        -1
    }

    val defaultZoom: Float
        get() = defaultZoomLevel

    val maxVehicleDotCount: Int
        get() = maxZoomFlag

    val minZoom: Int
        get() = minZoomFlag

    /**
     * Caps the radius. With limits on and no flag value, 5000 becomes 1000. With limits off, 40000
     * becomes 30000.
     */
    fun clampRadius(radius: Int): Int = if (isZoomLimitsEnabled) min(minZoom, radius) else min(30000, radius)

    val isZoomLimitsEnabled: Boolean
        get() = zoomLimitsEnabled

    private val zoomLimitsEnabled: Boolean by lazy {
        featureFlagUseCase.isEnabled(MultilevelMarkerFlag)
    }

    private val zoomLimitFlagEnabled: Boolean by lazy {
        featureFlagUseCase.getFlagValue(
            MultilevelMarkerFlag,
            MultilevelMarkerFlag.isClusteringEnabled,
        ) ?: true
    }

    private val maxZoomFlag: Int by lazy {
        featureFlagUseCase.getInt(
            MultilevelMarkerFlag,
            MultilevelMarkerFlag.maxVehicleDotCount,
        ) ?: -1
    }

    private val minZoomFlag: Int by lazy {
        featureFlagUseCase.getInt(
            MultilevelMarkerFlag,
            MultilevelMarkerFlag.maxVehicleFetchRadius,
        ) ?: 1000
    }

    private val defaultZoomLevel: Float by lazy {
        featureFlagUseCase.getDouble(
            MultilevelMarkerFlag,
            MultilevelMarkerFlag.fullMarkerZoomLevelThreshold,
        )?.toFloat() ?: 15.5f
    }

    private val fallbackZoomLevel: Float by lazy {
        featureFlagUseCase.getDouble(
            MultilevelMarkerFlag,
            MultilevelMarkerFlag.minimalMarkerZoomLevelThreshold,
        )?.toFloat() ?: 12.5f
    }

    companion object
}
