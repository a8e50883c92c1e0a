/*
 * Adapts a TextureView surface listener into one callback that fires when the SurfaceTexture
 * becomes available; it ignores size changes and frame updates.
 */
package camera.preview

import android.graphics.SurfaceTexture
import android.view.TextureView

class SurfaceTextureCallback(
  private val availableCallback: (SurfaceTexture) -> Unit
) : TextureView.SurfaceTextureListener {
  override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    availableCallback(surface)
  }

  override fun onSurfaceTextureSizeChanged(
    surface: SurfaceTexture,
    width: Int,
    height: Int
  ) {

  }


  /**
   * Returning true lets the TextureView release the texture itself after this call.
   */
  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    return true
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
  }
}
