/*
 * Shimmer effect that paints a radial highlight growing from the top-left corner as progress
 * advances, and fades the effect in and then out. Value-based equality makes equal configurations
 * compare the same.
 */
package app.shimmer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.util.lerp
import androidx.compose.animation.core.InfiniteRepeatableSpec

internal class ShimmerEffect(
	private val highlightColor: Color,
	private val animationSpec: InfiniteRepeatableSpec<Float>,
	private val progressForMaxAlpha: Float,
) : ShimmerEffect2 {

	override fun getAnimationSpec(): InfiniteRepeatableSpec<Float> = animationSpec

	override fun createBrush(progress: Float, size: Size): Brush {
		// The radius is twice the larger side times progress, so a 100 by 50 size at progress 0.5
		// gives 100. It is kept at least 0.01, so progress 0 still yields a positive radius. The
		// gradient is clear at the center and rim, with full color in between.
		val transition = maxOf(size.width, size.height) * progress * 2
		val radialGradient = Brush.radialGradient(
			colors = listOf(
				highlightColor.copy(alpha = 0F),
				highlightColor,
				highlightColor.copy(alpha = 0F)
			),
			center = Offset(0F, 0F),
			radius = transition.coerceAtLeast(0.01F)
		)
		return radialGradient
	}

	/**
	 * Alpha rises linearly to 1 at progressForMaxAlpha, then falls back to 0 at progress 1. With
	 * progressForMaxAlpha at 0.6, progress 0.3 and progress 0.8 both give 0.5.
	 */
	override fun alphaForProgress(progress: Float): Float =
		if (progress <= progressForMaxAlpha) {
			// Animate the alpha from 0 to 1 during the first part of the animation
			lerp(0F, 1F, progress / progressForMaxAlpha)
		} else {
			// Animate the alpha from 1 to 0 during the second part of the animation
			lerp(1F, 0F, (progress - progressForMaxAlpha) / (1F - progressForMaxAlpha))
		}

	/**
	 * The float field is compared with compareTo, which matches how hashCode hashes it.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ShimmerEffect) return false

		if (highlightColor != other.highlightColor) return false
		if (animationSpec != other.animationSpec) return false
		if (progressForMaxAlpha.compareTo(other.progressForMaxAlpha) != 0) return false

		return true
	}

	override fun hashCode(): Int {
		var result = highlightColor.hashCode()
		result = 31 * result + animationSpec.hashCode()
		result = 31 * result + progressForMaxAlpha.hashCode()
		return result
	}
	override fun toString(): String {
		return "Shimmer(highlightColor=$highlightColor, animationSpec=$animationSpec, progressForMaxAlpha=$progressForMaxAlpha)"
	}
}
