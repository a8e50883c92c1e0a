package app.common

import com.google.firebase.dynamiclinks.PendingDynamicLinkData

/**
 * Holds the pending dynamic link data, or null when none was retrieved.
 */
data class DynamicLinkDataWrapper(
	val data: PendingDynamicLinkData?
)
