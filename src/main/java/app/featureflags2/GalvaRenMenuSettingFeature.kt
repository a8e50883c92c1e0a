/*
 * Declares the beginner_mode_menu_setting_rollout flag as a parameterless singleton.
 */
package app.featureflags2

import featureflags.FeatureFlag

object GalvaRenMenuSettingFeature : FeatureFlag("beginner_mode_menu_setting_rollout")
