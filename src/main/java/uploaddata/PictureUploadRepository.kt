package uploaddata

import android.graphics.Bitmap
import com.aldenor.pictureupload.datasource.PictureUploadApiDataSource
import com.aldenor.pictureupload.datasource.PictureUploadDataSource
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The picture upload's repository over the device's and the platform's data sources: a ride's picture is
 * kept on the device, then uploaded to the address the platform hands out for the ride.
 */
class PictureUploadRepository(
    private val dataSource: PictureUploadDataSource,
    private val apiDataSource: PictureUploadApiDataSource,
    private val mapper: PictureUploadMapper,
) {
    fun savePicture(bitmap: Bitmap, rideId: String): Single<String> = dataSource.savePicture(bitmap, rideId)

    fun uploadPicture(rideId: String): Completable =
        apiDataSource.requestUpload(rideId).flatMapCompletable { upload ->
            apiDataSource.uploadPicture(
                upload.url,
                mapper.toFilePart(dataSource.pictureFile(rideId)),
                mapper.toParams(upload.fields)
            )
        }
}
