package camera.focus2

import preview.PreviewResolution

/**
 * Mutable holder; both fields stay null until set by the caller.
 */
data class FocalRequest(
    var point: PointF? = null,
    var previewResolution: PreviewResolution? = null
)
