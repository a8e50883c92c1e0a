// Stands in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links). The served
// library runs only inside a FirebaseApp set up from the product's Firebase project settings, which
// the tree does not hold, and the links service itself is closed; so no link is ever pending here.
package com.google.firebase.dynamiclinks

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    /** The dynamic link the app was opened with: none, so the task succeeds with null. */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}
