/*
 * Holds a user's privacy consents; the marketing flags and version are required, the other three
 * default to true.
 */
package com.aldenor.termsandprivacypolicy.contract.domain.model

import androidx.annotation.Keep

@Keep
data class UserPrivacy(
    val hasAcceptedMarketingEmail: Boolean,
    val hasAcceptedMarketingPush: Boolean,
    val privacyVersion: String,
    val productUpdate: Boolean = true,
    val serviceInfo: Boolean = true,
    val userResearch: Boolean = true
)
