/*
 * Logs each Fotoapparat camera exception at debug level through Timber.
 */
package app.qrscanner2

import io.fotoapparat.exception.camera.CameraException
import timber.log.Timber

object CameraErrorLogger : (CameraException) -> Unit {

    override fun invoke(exception: CameraException) {
        Timber.d(exception)
    }
}
