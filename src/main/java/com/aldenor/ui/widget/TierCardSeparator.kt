/*
 * A grey divider view whose height is always exactly 1 dp, while its width follows the parent's
 * measure spec.
 */
package com.aldenor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.aldenor.ui.R
import com.aldenor.ui.util.ViewUtils

class TierCardSeparator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.tdsGrey3))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is ignored and replaced with an exact 1 dp spec.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                ViewUtils.dpToPx(this, 1),
                MeasureSpec.EXACTLY
            )
        )
    }
}
