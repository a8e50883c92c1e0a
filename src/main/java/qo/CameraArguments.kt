package qo

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The end ride picture's arguments, as Safe Args writes them: the ride, and the key under which the
 * picture hands its result back ([vehicleCode]).
 */
data class CameraArguments(val rideId: String, val vehicleCode: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("rideId", rideId)
        putString("vehicleCode", vehicleCode)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraArguments {
            bundle.classLoader = CameraArguments::class.java.classLoader
            val rideId = requireNotNull(bundle.getString("rideId")) { "Required argument \"rideId\" is missing" }
            val vehicleCode = requireNotNull(bundle.getString("vehicleCode")) { "Required argument \"vehicleCode\" is missing" }
            return CameraArguments(rideId, vehicleCode)
        }
    }
}
