package app.animation

/** The map pulse's interpolator: the pulse grows at an even pace. */
typealias AnimationInterpolator = android.view.animation.LinearInterpolator
