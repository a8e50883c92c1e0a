package camera.preview

import camera.config.PreviewResolution
import camera.config.ScaleType

/**
 * Host to render the camera preview.
 */
interface PreviewHost {
  /**
   * Set the scale mode of the preview.
   */
  fun setScaleType(scaleType: ScaleType)

  /**
   * Set the preview resolution.
   */
  fun setPreviewResolution(previewResolution: PreviewResolution)

  /**
   * The host provided preview source.
   */
  fun getPreview(): PreviewSource
}
