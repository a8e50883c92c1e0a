package com.aldenor.pictureupload.datasource

import android.content.Context
import android.graphics.Bitmap
import app.schedulers.SchedulerProvider
import io.reactivex.Single
import java.io.File

/**
 * The pictures kept on the device for upload, one per ride.
 */
class PictureUploadDataSource(
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
) {
    /** Writes the picture of the ride as a JPEG file and gives its path; a retaken picture replaces it. */
    fun savePicture(bitmap: Bitmap, rideId: String): Single<String> = Single.fromCallable {
        val file = pictureFile(rideId)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        file.absolutePath
    }.subscribeOn(schedulerProvider.ioScheduler)

    fun pictureFile(rideId: String) = File(context.filesDir, "ride-pictures/$rideId.jpg")

    private companion object {
        const val JPEG_QUALITY = 80
    }
}
