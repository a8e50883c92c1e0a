package com.aldenor.app.utils

import android.content.Context
import androidx.annotation.StringRes

/** The app's strings, plain or formatted with their arguments. */
class ResourceProvider(private val context: Context) {

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun formatString(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)
}
