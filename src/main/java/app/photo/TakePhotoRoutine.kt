/*
 * Blocks the calling thread until a photo routine yields its result, then stops the camera session
 * in finally, so it is stopped even when getting the result throws.
 */
package app.photo

import camera.CameraSession
import camera.PhotoRoutine
import io.fotoapparat.exception.camera.CameraException
import kotlinx.coroutines.runBlocking
import photo.PhotoResult

fun takePhoto(photoRoutine: PhotoRoutine): PhotoResult = runBlocking {
    val session = photoRoutine.takePhoto()
    try {
        session.photoResult()
    } finally {
        // closeCamera catches CameraException, so a failure to stop cannot replace the returned
        // result or an exception already thrown by photoResult.
        closeCamera(session)
    }
}

fun closeCamera(session: CameraSession) = closeCameraQuietly(session)

fun closeCameraQuietly(session: CameraSession) = try {
    session.stop()
} catch (e: CameraException) {
    // A failure to stop the camera is ignored.
}
