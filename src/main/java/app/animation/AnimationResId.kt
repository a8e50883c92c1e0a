package app.animation

/**
 * The raw resource id of a Lottie animation.
 */
typealias AnimationResId = Int
