package camera.preview

import android.graphics.SurfaceTexture
import android.view.SurfaceHolder

/**
 * Each host supplies exactly one of these two rendering targets.
 */
sealed class PreviewSource {
  /**
   * Use SurfaceTexture to render preview.
   */
  data class Texture(val surfaceTexture: SurfaceTexture) : PreviewSource()

  /**
   * Use SurfaceHolder to render preview.
   */
  data class Surface(var surfaceHolder: SurfaceHolder? = null) : PreviewSource()
}
