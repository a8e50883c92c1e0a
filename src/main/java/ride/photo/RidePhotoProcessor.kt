/*
 * Defines ride photo operations. Uploading a bitmap for a ride and rotating it return Singles,
 * while submitting a photo type returns nothing.
 */
package ride.photo

import android.graphics.Bitmap
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single

internal interface RidePhotoProcessor {

    fun uploadPhoto(bitmap: Bitmap, rideId: String): Single<String>

    fun submitRidePhoto(type: RidePhotoType, rideId: String, vehicle: Vehicle?)

    fun rotatePhoto(bitmap: Bitmap, rotationDegreesCounterClockWise: Float): Single<Bitmap>
}
