package com.aldenor.app.model.firebase

import com.aldenor.firebase.user.contract.OptIn

/**
 * Every property has a default, so Firebase can build this through a no-argument constructor. The
 * nullable options keep "never answered" (null) distinct from an explicit false, unlike
 * marketingOptIn, which starts as false.
 */
data class UserSettings(
        var marketingOptIn: Boolean = false,

        // Marketing push option
        var marketingPush: Boolean? = null,

        // Marketing email option
        var marketingEmail: Boolean? = null,

        // Product update option
        var productUpdate: Boolean? = null,

        // Service info option
        var serviceInfo: Boolean? = null,

        // The user's device time when they last opted in or out. `0` represents the user has never
        // opted-in or out.
        var marketingOptTime: Long = 0L,

        // Map of privacy versions to opt-in responses.
        var privacyPolicy: Map<String, OptIn> = emptyMap(),

        // Map of versions of the moped waiver the user has agreed to, mapped to the times
        // those versions were agreed.
        var mopedPrivacyPolicy: Map<String, Long> = emptyMap(),

        // Whether the user participates in user research
        var userResearch: Boolean? = null
)
