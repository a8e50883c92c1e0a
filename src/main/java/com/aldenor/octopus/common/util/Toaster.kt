package com.aldenor.octopus.common.util

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast; the Octopus views use it to report a misconfiguration.
 */
object Toaster {
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
