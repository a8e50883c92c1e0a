/*
 * Reads and changes the activity's font scale, limited to six fixed steps. A change writes the new
 * scale into the resources' configuration and derives a matching scaled density. It then recreates
 * the activity so every view is inflated again at the new text size.
 */
package com.aldenor.octopus.demo

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

internal object FontScaler {
    /**
     * index equals the ordinal and is the row position in the demo's single-choice font dialog.
     */
    internal enum class FontScale(val factor: Float, val text: String, val index: Int) {
        X_SMALL(0.5f, "0.5", 0),
        SMALL(0.75f, "0.75", 1),
        NORMAL(1.0f, "1.0 (default)", 2),
        LARGE(1.5f, "1.5", 3),
        X_LARGE(2.0f, "2.0", 4),
        XX_LARGE(3.0f, "3.0", 5);

        companion object {
            fun fromFactor(factor: Float): FontScale {
                // Uses exact float equality, so a system scale that is not in the table, such as
                // 1.15, is reported as NORMAL.
                return values().find { it.factor == factor } ?: NORMAL
            }
        }
    }

    internal fun getFontScale(activity: Activity): FontScale {
        return FontScale.fromFactor(activity.getResources().getConfiguration().fontScale)
    }

    internal fun applyFontScale(activity: Activity, fontScale: Float) {
        activity.getResources().getConfiguration().fontScale = fontScale
        val metrics: DisplayMetrics = activity.getResources().getDisplayMetrics()
        val wm: WindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // scaledDensity is fontScale times density; for example, 1.5 × 2.0 gives 3.0.
        metrics.scaledDensity = activity.getResources().getConfiguration().fontScale * metrics.density
        activity.getBaseContext().getResources().updateConfiguration(activity.getResources().getConfiguration(), metrics)
        activity.recreate()
    }

    internal fun resetFontScale(activity: Activity) {
        applyFontScale(activity, 1.0f)
    }
}
