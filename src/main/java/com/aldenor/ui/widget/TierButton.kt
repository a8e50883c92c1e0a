/*
 * Wraps an inflated button layout that has a progress spinner, a check icon and a bottom spacer,
 * configured from XML attributes. Loading and checked states are shown by toggling those views and
 * making the button text transparent; clearing either state restores the primary text color.
 * Clicks go to the inner button and are dropped while loading.
 */
package com.aldenor.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.aldenor.ui.R

class TierButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    /**
     * Read by the click wrapper; while true, clicks are suppressed.
     */
    private var loading: Boolean = false

    init {
        // The layout is attached to this view, so the findViewById lookups below find the inflated
        // children.
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.view_tier_button,
            this,
            true
        )

        applyAttributes(attrs)
    }

    private fun applyAttributes(attributeSet: AttributeSet) {
        val styledAttributes = context.obtainStyledAttributes(
            attributeSet, R.styleable.TierButton
        )
        // Margin attributes that are not set default to 0 pixels.
        val marginEnd = styledAttributes.getDimensionPixelSize(R.styleable.TierButton_button_marginEnd, 0)
        val marginStart = styledAttributes.getDimensionPixelSize(R.styleable.TierButton_button_marginStart, 0)
        val marginBottom = styledAttributes.getDimensionPixelSize(R.styleable.TierButton_button_marginBottom, 0)

        val buttonText = styledAttributes.getString(R.styleable.TierButton_buttonText)

        // Values are copied out before recycling, since the TypedArray cannot be used afterwards.
        styledAttributes.recycle()

        // Replaces the button's params so it fills this layout, using the start and end margins
        // from XML.
        findViewById<Button>(R.id.button).layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply {
                    this.marginStart = marginStart
                    this.marginEnd = marginEnd
                }

        (findViewById<View>(R.id.bottomSpacer).layoutParams).apply {
            // The bottom margin is applied as the spacer's height, edited in place on its existing
            // params.
            this.height = marginBottom
        }

        findViewById<Button>(R.id.button).text = buttonText
    }

    val text: CharSequence
        get() = findViewById<Button>(R.id.button).text

    fun setChecked(isChecked: Boolean) {
        // Checking or unchecking always ends the loading state first.
        setLoading(false)

        findViewById<ImageView>(R.id.checkImage).visibility = if (isChecked) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Transparent text hides the label behind the check icon while the button keeps its size.
        if (isChecked) {
            findViewById<Button>(R.id.button).setTextColor(Color.TRANSPARENT)
        } else {
            findViewById<Button>(R.id.button).setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.text_color_button_primary
                )
            )
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Forwarded so that the inner button, which receives the clicks, reflects the enabled
        // state.
        findViewById<Button>(R.id.button).isEnabled = enabled
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading

        findViewById<ProgressBar>(R.id.progressBar).visibility = if (loading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The text is hidden rather than removed, so the button keeps its width while the spinner
        // shows.
        if (loading) {
            findViewById<Button>(R.id.button).setTextColor(Color.TRANSPARENT)
        } else {
            findViewById<Button>(R.id.button).setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.text_color_button_primary
                )
            )
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is wrapped and set on the inner button; a null listener still installs a
        // wrapper, which then does nothing.
        findViewById<Button>(R.id.button).setOnClickListener { view ->
            if (loading) return@setOnClickListener

            listener?.onClick(view)
        }
    }

    fun setText(textResId: Int) {
        findViewById<Button>(R.id.button).setText(textResId)
    }

    fun setText(text: String) {
        findViewById<Button>(R.id.button).text = text
    }
}
