/*
 * Supplies one shared callback that receives an activity result and discards it without reading
 * it.
 */
package com.aldenor.legacy.ui.map

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

object ActivityResultIgnorer : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // ignore result
    }
}
