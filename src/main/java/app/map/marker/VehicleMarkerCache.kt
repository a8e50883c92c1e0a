/*
 * Renders every supported vehicle marker look into a bitmap and stores them in a map keyed by a
 * string that names the chosen layers. sync defers the work to subscription; populateMarkers walks
 * all enum combinations and calls buildMarker for each. buildMarker loads the marker
 * LayerDrawable, passes it and one StringBuilder through the apply steps in fixed order, and each
 * step swaps one layer and may append a key segment. The finished map replaces the relay value in
 * one step before the Completable completes.
 */
package app.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import app.featureflags.BitmapUtils
import app.theme.ColorRes
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import parkingzone.SyncTrigger
import registration.tracking2.MarkerDrawableRes
import registration.tracking2.MarkerLayerRes

class VehicleMarkerCache(private val context: Context) : SyncTrigger {

    /**
     * Starts as an empty map, so until a sync finishes no marker can be found here.
     */
    private val markersRelay: BehaviorRelay<Map<String, Bitmap>> =
        BehaviorRelay.createDefault(emptyMap())

    /**
     * Completable.create is cold: nothing renders until subscribed, and each subscription rebuilds
     * every bitmap. An exception thrown while building ends the Completable with onError and
     * leaves the relay unchanged.
     */
    override fun sync(): Completable =
        Completable.create { emitter ->
            populateMarkers(emitter)
        }

    private fun populateMarkers(emitter: CompletableEmitter) {
        val markers = mutableMapOf<String, Bitmap>()
        // There are 2 vehicle types × 2 traits × 4 battery levels × 3 backgrounds × 6 halos = 288
        // combinations. buildMarker rejects the 160 that put one of the 5 colored halos on Normal
        // or HighlightedChevron, so 128 bitmaps are stored.
        for (vehicleType in VehicleType2.values()) {
            for (vehicleTrait in VehicleTrait.values()) {
                for (batteryLevel in BatteryLevel.values()) {
                    for (backgroundType in BackgroundType.values()) {
                        for (haloColor in HaloColor.values()) {
                            buildMarker(
                                context,
                                vehicleType,
                                vehicleTrait,
                                batteryLevel,
                                backgroundType,
                                haloColor
                            )?.let { markers[it.first] = it.second }
                        }
                    }
                }
            }
        }
        // Only the complete map is published, after every combination has been built.
        markersRelay.accept(markers)
        emitter.onComplete()
    }

    /**
     * Returns the key and bitmap, or null for a colored halo on a non-highlighted background. The
     * call order below fixes the key order: Highlighted, Green, no trait, Full, Scooter gives
     * "VEHICLE_MARKER_HIGHLIGHTED_" + Green's id + "_Full_" + Scooter's rawValue.
     */
    fun buildMarker(
        context: Context,
        vehicleType: VehicleType2,
        vehicleTrait: VehicleTrait,
        batteryLevel: BatteryLevel,
        backgroundType: BackgroundType,
        haloColor: HaloColor
    ): Pair<String, Bitmap>? {
        if (backgroundType != BackgroundType.Highlighted && haloColor != HaloColor.None) {
            // Halos are only drawn on highlighted markers
            return null
        }

        val markerResBuilder = StringBuilder("VEHICLE_MARKER")
        // The resource must be a LayerDrawable that has the background, halo, trait, battery and
        // vehicleType layer ids, or the cast or the layer lookups fail.
        val layerDrawable = ContextCompat.getDrawable(
            context,
            MarkerDrawableRes.vehicleMarker
        ) as LayerDrawable

        applyBackground(context, layerDrawable, backgroundType, markerResBuilder)
        applyHaloTint(context, layerDrawable, haloColor.id, markerResBuilder)
        applyTrait(context, layerDrawable, vehicleTrait, markerResBuilder)
        applyBatteryLevel(context, layerDrawable, batteryLevel, backgroundType, markerResBuilder)
        applyVehicleType(context, layerDrawable, vehicleType, backgroundType, markerResBuilder)

        val markerRes = markerResBuilder.toString()
        // with(BitmapUtils) brings its toBitmap extension into scope, which renders the composed
        // layers.
        return Pair(markerRes, with(BitmapUtils) { layerDrawable.toBitmap() })
    }

    fun applyBackground(
        context: Context,
        drawable: LayerDrawable,
        backgroundType: BackgroundType,
        markerResBuilder: StringBuilder
    ) {
        // Each branch both appends the key segment and selects the asset, so the key always
        // matches the image.
        val backgroundRes = when (backgroundType) {
            BackgroundType.Normal -> {
                markerResBuilder.append("_NORMAL")
                MarkerDrawableRes.backgroundNormal
            }
            BackgroundType.Highlighted -> {
                markerResBuilder.append("_HIGHLIGHTED")
                MarkerDrawableRes.backgroundHighlighted
            }
            BackgroundType.HighlightedChevron -> {
                markerResBuilder.append("_HIGHLIGHTED_CHEVRON")
                MarkerDrawableRes.backgroundHighlightedChevron
            }
        }
        drawable.setDrawableByLayerId(
            MarkerLayerRes.background,
            ContextCompat.getDrawable(
                context,
                backgroundRes
            )
        )
    }

    fun applyBatteryLevel(
        context: Context,
        drawable: LayerDrawable,
        batteryLevel: BatteryLevel,
        backgroundType: BackgroundType,
        markerResBuilder: StringBuilder
    ) {
        // The segment is the enum name, for example "_Med"; None adds nothing.
        if (batteryLevel != BatteryLevel.None) {
            markerResBuilder.append("_$batteryLevel")
        }
        // Normal picks the normal assets, while Highlighted and HighlightedChevron share the
        // highlighted ones. None still sets the layer to the empty drawable.
        val batteryRes = when (batteryLevel) {
            BatteryLevel.None -> MarkerDrawableRes.empty
            BatteryLevel.Full -> if (backgroundType == BackgroundType.Normal) MarkerDrawableRes.batteryFullNormal else MarkerDrawableRes.batteryFullHighlighted
            BatteryLevel.Med -> if (backgroundType == BackgroundType.Normal) MarkerDrawableRes.batteryMedNormal else MarkerDrawableRes.batteryMedHighlighted
            BatteryLevel.Low -> if (backgroundType == BackgroundType.Normal) MarkerDrawableRes.batteryLowNormal else MarkerDrawableRes.batteryLowHighlighted
        }
        drawable.setDrawableByLayerId(
            MarkerLayerRes.battery,
            ContextCompat.getDrawable(
                context,
                batteryRes
            )
        )
    }

    fun applyHaloTint(
        context: Context,
        drawable: LayerDrawable,
        haloColorId: Int,
        markerResBuilder: StringBuilder
    ) {
        // The halo layer must be a VectorDrawable for this cast. The tint is applied for every
        // color, None included, which tints with the haloNone color; only the key leaves None out.
        val halo = drawable.findDrawableByLayerId(MarkerLayerRes.halo) as VectorDrawable
        val color = ContextCompat.getColor(context, haloColorId)

        if (haloColorId != HaloColor.None.id) {
            // The segment is the color resource integer, not the enum name.
            markerResBuilder.append("_$haloColorId")
        }
        halo.setTint(color)
    }

    fun applyTrait(
        context: Context,
        drawable: LayerDrawable,
        vehicleTrait: VehicleTrait,
        markerResBuilder: StringBuilder
    ) {
        val traitRes = when (vehicleTrait) {
            VehicleTrait.None -> MarkerDrawableRes.empty
            VehicleTrait.Bonus -> {
                markerResBuilder.append("_BONUS")
                MarkerDrawableRes.bonus
            }
        }
        drawable.setDrawableByLayerId(MarkerLayerRes.trait, ContextCompat.getDrawable(context, traitRes))
    }

    fun applyVehicleType(
        context: Context,
        drawable: LayerDrawable,
        vehicleType: VehicleType2,
        backgroundType: BackgroundType,
        markerResBuilder: StringBuilder
    ) {
        // Every marker gets this segment, and it is always the last one in the key.
        markerResBuilder.append("_${vehicleType.rawValue}")
        val vehicleTypeRes = when (vehicleType) {
            VehicleType2.Scooter -> if (backgroundType == BackgroundType.Normal) MarkerDrawableRes.scooterNormal else MarkerDrawableRes.scooterHighlighted
            VehicleType2.Bike -> if (backgroundType == BackgroundType.Normal) MarkerDrawableRes.bikeNormal else MarkerDrawableRes.bikeHighlighted
        }
        drawable.setDrawableByLayerId(
            MarkerLayerRes.vehicleType,
            ContextCompat.getDrawable(
                context,
                vehicleTypeRes
            )
        )
    }

    companion object {}

    enum class VehicleType2(val rawValue: String) {
        Scooter(Vehicle.Type.SCOOTER.toRawValue()),
        Bike(Vehicle.Type.EBIKE.toRawValue())
    }

    enum class BackgroundType {
        Normal,
        Highlighted,
        HighlightedChevron
    }

    /**
     * id is a color resource, used both to tint the halo and as a key segment.
     */
    enum class HaloColor(val id: Int) {
        None(ColorRes.haloNone),
        Green(ColorRes.haloGreen),
        Blue(ColorRes.haloBlue),
        Yellow(ColorRes.haloYellow),
        Orange(ColorRes.haloOrange),
        Purple(ColorRes.haloPurple)
    }

    enum class BatteryLevel {
        None,
        Full,
        Med,
        Low
    }

    enum class VehicleTrait {
        None,
        Bonus
    }
}
