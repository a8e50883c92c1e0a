package camera

import camera2.CameraXCapture
import com.aldenor.camera.fotoapparat.FotoapparatImplementation

/**
 * Maps each EngineType to its CameraEngine implementation.
 */
internal object EngineFactory {
  /**
   * Creates a CameraEngine, based on the provided EngineType.
   */
  fun create(backend: EngineType): CameraEngine =
    when (backend) {
      // The when is exhaustive with no else, so a new EngineType fails to compile until it is
      // mapped here.
      EngineType.FOTOAPPARAT -> FotoapparatImplementation()
      EngineType.CAMERA_X -> CameraXCapture()
    }
}
