// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The served library
// runs only inside a FirebaseApp set up from the product's Firebase project settings, which the tree
// does not hold; so the reports are kept in memory here and sent nowhere.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    var userId: String? = null
        private set

    /** The log lines and non-fatal errors of this process, in the order they were reported. */
    val logs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) = Unit

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun log(message: String) {
        logs += message
    }

    fun recordException(throwable: Throwable) {
        exceptions += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
