/*
 * Picks which camera library EngineFactory builds a CameraEngine from.
 */
package camera

internal enum class EngineType {
  FOTOAPPARAT,
  CAMERA_X
}
