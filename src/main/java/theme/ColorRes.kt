package theme

import com.aldenor.app.R

/**
 * Colour resources of the QR scanner's viewfinder.
 */
object ColorRes {
    @JvmField val cornerStrokeColor = R.color.corner_stroke_color
}
