/*
 * Static binding adapters that choose the text and media for an unsupported-vehicle notice. If the
 * list of unsupported types contains EBIKE, the e-bike text and media are used, and otherwise the
 * generic ones are.
 */
package ride.group

import android.widget.TextView
import app.featureflags2.MediaTypes
import app.resources.ResourceIds
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.shell.model.Vehicle

object VehicleTypeBindings {
    @JvmStatic
    fun bindText(textView: TextView, noneSupportedTypes: List<Vehicle.Type>) {
        textView.setText(
            when {
                // An empty list, or one without EBIKE, falls to the generic text.
                noneSupportedTypes.contains(Vehicle.Type.EBIKE) -> ResourceIds.ebikeUnsupportedText
                else -> ResourceIds.vehicleUnsupportedText
            },
        )
    }

    @JvmStatic
    fun bindMedia(octopusMedia: OctopusMedia, noneSupportedTypes: List<Vehicle.Type>) {
        octopusMedia.setMedia(
            when {
                // Uses the same EBIKE test as bindText, so the media always matches the text.
                noneSupportedTypes.contains(Vehicle.Type.EBIKE) -> MediaTypes.EBIKE
                else -> MediaTypes.OTHER
            },
        )
    }
}
