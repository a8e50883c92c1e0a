/*
 * Groups a user's settings: Boolean flags, where the nullable ones can tell "unset" apart from
 * false, plus String-keyed maps of OptIn and LocationOptIn.
 */
package com.aldenor.firebase.user.contract

import androidx.annotation.Keep

@Keep
data class UserSettings(
	var marketingOptIn: Boolean = false,
	var marketingPush: Boolean? = null,
	var marketingEmail: Boolean? = null,
	var productUpdates: Boolean? = null,
	var serviceInfo: Boolean? = null,
	var marketingOptTime: Long = 0,
	var privacyPolicy: Map<String, OptIn> = emptyMap(),
	var dalriTecTerms: Map<String, LocationOptIn> = emptyMap(),
	var userResearch: Boolean? = null,
	var zalvoNoLinkedPhoneNumbers: List<ZalvoNoLinkedPhoneNumber> = emptyList(),
	var preferredOneOffPaymentMethodMaskedNumber: String = ""
)
