package com.aldenor.app.utils

import android.content.Context
import androidx.annotation.StringRes

/** Helpers of the battery swap screens. */
object SwapUtils {

    /** The text the swap's loading screen shows for the string resource [hostId]. */
    @JvmStatic
    fun createHost(context: Context, @StringRes hostId: Int): String = context.getString(hostId)
}
