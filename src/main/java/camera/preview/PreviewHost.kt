package camera.preview

import io.fotoapparat.parameter.Resolution as PreviewResolution
import io.fotoapparat.parameter.ScaleType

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
