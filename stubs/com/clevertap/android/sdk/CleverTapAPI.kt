// Stands in for CleverTap's Android SDK (com.clevertap.android:clevertap-android-sdk, not in the local
// repository), the members the map's inbox link calls: an account's app inbox holds no messages here,
// and showing it draws nothing and sends nothing.
package com.clevertap.android.sdk

import android.content.Context

class CleverTapAPI private constructor() {

    fun showAppInbox(styleConfig: CTInboxStyleConfig) = Unit

    companion object {
        private var instance: CleverTapAPI? = null

        @JvmStatic
        fun getDefaultInstance(context: Context): CleverTapAPI? =
            instance ?: CleverTapAPI().also { instance = it }
    }
}
