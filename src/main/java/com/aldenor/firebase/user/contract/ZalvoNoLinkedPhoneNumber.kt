/*
 * Pairs a countryCode string with a phoneNumber string, both defaulting to empty.
 */
package com.aldenor.firebase.user.contract

import androidx.annotation.Keep

@Keep
data class ZalvoNoLinkedPhoneNumber(
	var countryCode: String = "",
	var phoneNumber: String = ""
)
