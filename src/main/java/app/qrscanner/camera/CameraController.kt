package app.qrscanner.camera

import camera.CameraConfig
import io.fotoapparat.Fotoapparat

/** The Compose scanner's camera: Fotoapparat with the scanner's configuration. */
class CameraController(private val fotoapparat: Fotoapparat) {
    fun configure(config: CameraConfig) = fotoapparat.updateConfiguration(config)

    fun start() = fotoapparat.start()

    fun stop() = fotoapparat.stop()
}
