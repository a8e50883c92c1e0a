package illustrations

import com.aldenor.app.R

/**
 * Vehicle illustrations of the damage report form.
 */
object VehicleIllustrations {
    val defaultIllustration: Int = R.drawable.vehicle_illustration_default
}
