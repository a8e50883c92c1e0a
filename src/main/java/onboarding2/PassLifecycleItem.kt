/*
 * One onboarding page: title, description, animation resource and whether its animation loops.
 */
package onboarding2

import app.shop3.AnimationResources

data class PassLifecycleItem(val title: String, val description: String, val animationResId: AnimationResources, val isAnimationLooped: Boolean)
