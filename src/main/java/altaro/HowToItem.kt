/*
 * One how-to page: its text, a raw animation resource and a looping flag.
 */
package altaro

import androidx.annotation.RawRes

data class HowToItem(
  val title: String,
  val description: String,
  @RawRes val animationResId: Int,
  val isAnimationLooped: Boolean
)
