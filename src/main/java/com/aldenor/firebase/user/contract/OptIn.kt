/*
 * Wraps a single Long optInTime, which stays zero when no value is given.
 */
package com.aldenor.firebase.user.contract

import androidx.annotation.Keep

@Keep
data class OptIn(
	var optInTime: Long = 0
)
