// Stands in for CleverTap's Android SDK (com.clevertap.android:clevertap-android-sdk, not in the local
// repository), the members the map's inbox link calls: an account's app inbox holds no messages here,
// and showing it keeps the style it was shown with (nothing is drawn, nothing is sent).
package com.clevertap.android.sdk

import android.content.Context

class CleverTapAPI private constructor() {

    /** The style of the last inbox shown, or null if none was. */
    var shownInboxStyle: CTInboxStyleConfig? = null
        private set

    fun showAppInbox(styleConfig: CTInboxStyleConfig) {
        shownInboxStyle = styleConfig
    }

    companion object {
        private var instance: CleverTapAPI? = null

        @JvmStatic
        fun getDefaultInstance(context: Context): CleverTapAPI? =
            instance ?: CleverTapAPI().also { instance = it }
    }
}
