/*
 * Fetches pending dynamic link data for an intent from the FirebaseDynamicLinks singleton and
 * returns its Task unchanged for callers to listen on.
 */
package app.common

import android.content.Intent

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class FirebaseDynamicLinkDataSource : DynamicLinkDataSource {
	override fun fetchPendingDynamicLink(intent: Intent): Task<PendingDynamicLinkData> {
		return FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
	}
}
