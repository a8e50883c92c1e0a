/*
 * Holds one set of toggles keyed by feature name, with methods that read or flip each feature's
 * enabled flag in place. The companion gathers key names, plus environment and parameter names
 * kept beside them.
 */
package com.aldenor.app.model

import com.aldenor.app.dto.FeatureToggleDTO

/**
 * features is a read-only Map type, so setToggle changes the Feature objects themselves, not the
 * map's entries.
 */
data class FeatureToggle(val id: String, val features: Map<String, FeatureToggleDTO.Feature>) {

    /**
     * A name missing from the map yields false rather than throwing.
     */
    fun isToggleEnabled(toggleName: String): Boolean {
        return features[toggleName]?.enabled ?: false
    }

    /**
     * Only features already present are updated. An unknown name is silently ignored, and no entry
     * is ever added.
     */
    fun setToggle(toggleName: String, value: Boolean) {
        features[toggleName]?.enabled = value
    }

    companion object {
        /**
         * A lookup matches only an identical key, case included, so a misspelt name simply reads
         * as disabled.
         */
        const val TELESIGN: String = "telesign"
        const val ROLLOUT_EBIKES: String = "rollout_ebikes"
        const val ROLLOUT_WE_ARE_BACK_NOTIFICATION = "rollout_we_are_back_notification"
        const val IN_RIDE_ZONE_WARNING_DIALOG: String = "in_ride_zone_warning_dialog"
        const val ID_CARD_VERIFICATION: String = "id_card_verification"
        const val LEGACY_PARIS_PARKING: String = "paris_parking"
        const val INBOX: String = "app_inbox"
        const val RELOCATION_FEE: String = "config_relocation_fee"
        const val BUG_REPORTER_ENABLED: String = "bug_reporter_enabled"
        const val MOPED_DRIVER_LICENSE: String = "driver_license"
        const val SCOOTER_DRIVER_LICENSE: String = "escooter_driver_license"
        const val ALWAYS_END_RIDES: String = "always_end_rides"
        const val CUSTOM_SMS_VERIFICATION_SERVICE: String = "custom_sms_verification_service"
        const val REGISTRATION_PHONE_NUMBER_PICKER: String =
            "registration_phone_number_picker"
        const val CUSTOM_SMS_VERIFICATION_SERVICE_GERMAN: String =
            "custom_sms_verification_service_german"
        const val PAYPAL: String = "paypal"
        const val EBIKE_NEW_BADGE: String = "ebike_new_badge"
        const val MY_TIER = "my_tier"

        /**
         * Environment names, not toggle keys; neither method here compares them with features.
         */
        const val ENVIRONMENT_PRODUCTION = "production"
        const val ENVIRONMENT_STAGING = "staging"

        /**
         * Parameter names, likewise unused by this class's own methods.
         */
        const val PARAM_ENVIRONMENT = "env"
        const val PARAM_APP_VERSION = "app_version"
        const val PARAM_DEVICE_OS = "device_os"
        const val PARAM_COUNTRY_CODE = "country_code"

        const val RIDE_SCHOOL = "ride_school"

        const val RIDER_SAFETY_MENU = "rider_safety_menu"

        const val IN_APP_NAVIGATION = "in_app_navigation"
        const val IN_APP_NAVIGATION_AUTOCOMPLETE = "in_app_navigation_autocomplete"

        /**
         * SAFETY
         */
        const val IMPROVED_SAFETY_SCREENS = "improved_safety_screens"
        const val COVID_SAFETY = "in_ride_covid_safety_screen"
        const val SAFETY_QUIZ = "safety_quiz"
        const val AFTER_RIDE_PICTURE = "after_ride_picture"
        const val AFTER_RIDE_DAMAGE_REPORT = "after_ride_damage_report"
        const val HELMETS = "helmets"
        const val PAVEMENT_SAFETY = "include_pavement_safety"

        /**
         * ZONE
         */
        const val ZONE_V2 = "zone_v2"

        /**
         * VEHICLE PRE-SELECTION
         */
        const val VEHICLE_PRESELECTION = "vehicle_preselection"

        const val ACCOUNT_PAGE = "account_page"
        const val IN_APP_VEHICLE_REPORTING = "in_app_vehicle_reporting"

        /**
         * The key reads incentivized_parking, and lookups compare this string, not the constant
         * name.
         */
        const val BONUS_PARKING = "incentivized_parking"
        const val PARKING_IMPROVEMENT_PRE_RIDE = "bonus_parking_pre_ride_notification"
        const val BONUS_PARKING_MAP_IMPROVEMENTS = "bonus_parking_map_improvements"
        const val BONUS_PARKING_IN_RIDE_NOTIFICATION = "bonus_parking_in_ride_notification"

        /**
        * USER SWAPPING
        * */
        const val USER_SWAPPING = "user_swapping"
        /**
         * This key is separate from USER_SWAPPING, so setting one leaves the other unchanged.
         */
        const val FREE_USER_SWAPPING = "free_user_swapping"
    }
}
