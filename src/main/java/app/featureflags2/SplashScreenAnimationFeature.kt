/*
 * Declares the splash_screen_animation flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object SplashScreenAnimationFeature : FeatureFlag("splash_screen_animation")
