/*
 * A ConstraintLayout card that applies the tier card background and a minimum height of 160 dp
 * when constructed.
 */
package com.aldenor.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.aldenor.ui.R
import com.aldenor.ui.util.ViewUtils

class TierCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    init {
        setBackgroundResource(R.drawable.bg_tier_card)

        minHeight = ViewUtils.dpToPx(this, 160)
    }
}
