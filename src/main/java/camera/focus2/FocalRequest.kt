/*
 * Mutable holder pairing an optional point with an optional preview resolution.
 */
package camera.focus2

import io.fotoapparat.parameter.Resolution as PreviewResolution

data class FocalRequest(
    var point: PointF? = null,
    var previewResolution: PreviewResolution? = null
)
