/*
 * Bundles a policy-changed flag with email and push marketing opt-in flags, Java-serializable.
 */
package com.aldenor.app.model

import java.io.Serializable

data class PrivacyData(
    val hasPolicyChanged: Boolean,
    val isMarketingOptInAcceptedEmail: Boolean,
    val isMarketingOptInAcceptedPush: Boolean
) : Serializable
