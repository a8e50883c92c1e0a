/*
 * Holds two optional OptIn records, one under IT and one under global.
 */
package com.aldenor.firebase.user.contract

import androidx.annotation.Keep

@Keep
data class LocationOptIn(
	var IT: OptIn? = null,
	var global: OptIn? = null
)
