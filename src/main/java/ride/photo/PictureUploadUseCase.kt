package ride.photo

import android.graphics.Bitmap
import android.graphics.Matrix
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single
import timber.log.Timber
import uploaddata.PictureUploadRepository

/**
 * The ride photo screens' picture handling: a picture is turned upright and kept for its ride, and
 * submitted once the rider is done, the upload running on its own.
 */
internal class PictureUploadUseCase(
    private val repository: PictureUploadRepository,
    private val schedulerProvider: SchedulerProvider,
) : RidePhotoProcessor {

    override fun uploadPhoto(bitmap: Bitmap, rideId: String): Single<String> = repository.savePicture(bitmap, rideId)

    override fun submitRidePhoto(type: RidePhotoType, rideId: String, vehicle: Vehicle?) {
        repository.uploadPicture(rideId).subscribe({}, Timber::e)
    }

    override fun rotatePhoto(bitmap: Bitmap, rotationDegreesCounterClockWise: Float): Single<Bitmap> = Single.fromCallable {
        val matrix = Matrix().apply { postRotate(-rotationDegreesCounterClockWise) }
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }.subscribeOn(schedulerProvider.computationScheduler)
}
