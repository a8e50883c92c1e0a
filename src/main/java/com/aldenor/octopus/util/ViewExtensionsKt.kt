/*
 * Converts integer dp values to pixels with the view's display metrics, and sets a view's alpha
 * from its enabled flag.
 */
package com.aldenor.octopus.util

import android.util.TypedValue
import android.view.View

/**
 * 将DP值转换为像素值
 * @param view 目标视图
 * @return 对应的像素值
 */
internal fun Int.dpToPx(view: View): Int {
    val metrics = view.resources.displayMetrics
    // The float result is truncated by toInt, so 3 dp at density 1.5 gives 4.5, then 4 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        metrics
    ).toInt()
}

/**
 * 应用禁用状态的透明度（38%）
 */
internal fun View.applyEnabledAlpha() {
    alpha = if (this.isEnabled) 1f else 0.38f
}
