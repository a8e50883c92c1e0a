/*
 * Wraps a SurfaceTexture as the texture variant of the preview source.
 */
package camera.preview

import android.graphics.SurfaceTexture

fun SurfaceTexture.toTextureSource() = PreviewSource.Texture(this)
