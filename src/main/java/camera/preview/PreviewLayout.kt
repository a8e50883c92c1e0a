package camera.preview

import android.graphics.Rect
import android.view.ViewGroup
import io.fotoapparat.parameter.Resolution as PreviewResolution
import io.fotoapparat.parameter.ScaleType
import kotlin.math.max
import kotlin.math.min

/**
 * Scale the preview with different scale type.
 */
fun ViewGroup.applyScaleType(
  previewResolution: PreviewResolution?,
  scaleType: ScaleType?,
) = applyScale(previewResolution, scaleType)

/**
 * Scale the view and keep the size of the view group, the view may be cropped
 */
fun layoutCenterCrop(previewResolution: PreviewResolution, group: ViewGroup) {
  // Taking the larger of the two ratios makes the preview cover both axes, so one side overflows.
  // For example, a 1000x1000 group with a 400x300 preview gives scale 3.33, a 1333x1000 child and
  // a 333px horizontal overflow.
  val scale = maxOf(
    group.measuredWidth.toFloat() / previewResolution.width,
    group.measuredHeight.toFloat() / previewResolution.height
  )
  val width = (previewResolution.width * scale).toInt()
  val height = (previewResolution.height * scale).toInt()
  // The overflow is split evenly between the two edges by the negative left and top offsets, which
  // keeps the crop centred.
  val hOffset = max(0, width - group.measuredWidth)
  val vOffset = max(0, height - group.measuredHeight)
  group.layoutChildren(
    Rect(
      -hOffset / 2,
      -vOffset / 2,
      width - hOffset / 2,
      height - vOffset / 2
    )
  )
}

/**
 * Scale the view to fit into the view group with margins. The size of the view may be smaller
 * than view group.
 */
fun layoutCenterInside(previewResolution: PreviewResolution, group: ViewGroup) {
  // Taking the smaller ratio keeps the whole preview visible. For example, a 1000x1000 group with
  // a 400x300 preview gives ratio 2.5, a 1000x750 child and 125px bars above and below.
  val ratio = min(
    group.measuredWidth.toFloat() / previewResolution.width,
    group.measuredHeight.toFloat() / previewResolution.height
  )
  val actualWidth = (previewResolution.width * ratio).toInt()
  val actualHeight = (previewResolution.height * ratio).toInt()
  val hEmpty = max(0, group.measuredWidth - actualWidth)
  val vEmpty = max(0, group.measuredHeight - actualHeight)
  val left = hEmpty / 2
  val top = vEmpty / 2
  group.layoutChildren(Rect(left, top, actualWidth + left, actualHeight + top))
}

/**
 * Every child gets the same bounds, so all layered preview views line up exactly.
 */
fun ViewGroup.layoutChildren(rect: Rect) {
  for (i in 0 until childCount) {
    getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom)
  }
}

/**
 * Helper to apply a [scaleType] to a view group with [previewResolution].
 * Returns null when nothing was laid out.
 */
fun ViewGroup.applyScale(
  previewResolution: PreviewResolution?,
  scaleType: ScaleType?
) = when (scaleType) {
  // With a null resolution, both branches return null and nothing is laid out.
  ScaleType.CenterInside ->
    previewResolution?.let {
      layoutCenterInside(it, this)
    }

  ScaleType.CenterCrop ->
    previewResolution?.let {
      layoutCenterCrop(it, this)
    }

  else -> null
}
