/*
 * Declares feature flags as singleton objects, each bound to a fixed key string. Some also expose
 * typed FeatureVariable entries that belong to that flag.
 */
package com.aldenor.app.model

/**
 * Sealed, so every flag is one of the objects below, and the key is passed to the featureflags
 * base class.
 */
sealed class FeatureFlag(key: String) : featureflags.FeatureFlag(key) {

    /*
    * The visibility of the User Swapping Audit screen before scanning.
    */
    object UserSwappingPreScanningAudit : FeatureFlag("user_swapping_audit_pre_scan")

    object UserSwappingPostScanAudit : FeatureFlag("user_swapping_audit_post_scan") {
        val nextButtonDisableTimeout = FeatureVariable.Integer("next_button_disable_time")
    }

    object UkSurvey : FeatureFlag("uk_survey") {
        val version = FeatureVariable.String("version")
    }

    object DrateZo : FeatureFlag("feat003_PricingTeam_DrateZo")

    object GalvaRen : FeatureFlag("beginner_mode") {
        val isUserSettingsAvailable = FeatureVariable.Boolean("user_settings_available")
    }
}
