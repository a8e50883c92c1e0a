/*
 * Abstracts fetching the pending dynamic link data for an intent as a Play services Task.
 */
package app.common

import android.content.Intent

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

interface DynamicLinkDataSource {
	fun fetchPendingDynamicLink(intent: Intent): Task<PendingDynamicLinkData>
}
