/*
 * A composite secondary button that inflates its own layout and styles the inner button and bottom
 * spacer from XML attributes. It forwards enable, text and click calls to the inner button. It
 * also keeps the loading state in a field, so that its click wrapper can drop taps while the
 * progress bar is shown. Views are found through getCachedView, which keeps one findViewById
 * result per id.
 */
package com.aldenor.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.aldenor.ui.R

class TierSecondaryButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Set only by setLoading, and read at tap time by the click wrapper.
     */
    private var loading = false

    init {
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.view_tier_secondary_button, this, true)
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TierSecondaryButton)
        val marginEnd = styledAttrs.getDimensionPixelSize(R.styleable.TierSecondaryButton_button_marginEnd, 0)
        val marginStart = styledAttrs.getDimensionPixelSize(R.styleable.TierSecondaryButton_button_marginStart, 0)
        val marginBottom = styledAttrs.getDimensionPixelSize(R.styleable.TierSecondaryButton_button_marginBottom, 0)
        // Null if the buttonText attribute is absent. The three margins default to 0 px.
        val buttonText = styledAttrs.getString(R.styleable.TierSecondaryButton_buttonText)
        styledAttrs.recycle()

        // Apply margins to the button
        val button = getCachedView(R.id.button) as Button
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.marginStart = marginStart
        layoutParams.marginEnd = marginEnd
        button.layoutParams = layoutParams

        // Apply bottom margin to spacer
        val spacer = getCachedView(R.id.bottomSpacer)
        // The spacer's height serves as a bottom margin. For example, a button_marginBottom of 8dp
        // makes the spacer 8dp tall in pixels.
        spacer.layoutParams.height = marginBottom

        // Set button text
        val tierSecondaryButton = getCachedView(R.id.button) as Button
        tierSecondaryButton.text = buttonText
    }

    /**
     * Returns the inner button's current text, whether it came from the attribute or from setText.
     */
    fun getText(): CharSequence {
        val button = getCachedView(R.id.button) as Button
        return button.text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val button = getCachedView(R.id.button) as Button
        button.isEnabled = enabled
    }

    fun setLoading(loading: Boolean) {
        // Stored before the views change, so taps are blocked from this point on, even for a
        // listener that was registered earlier.
        this.loading = loading
        val progressBar = getCachedView(R.id.progressBar) as ProgressBar
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE

        // Hide button text while loading
        if (loading) {
            val button = getCachedView(R.id.button) as Button
            button.setTextColor(Color.TRANSPARENT)
        } else {
            val button = getCachedView(R.id.button) as Button
            button.setTextColor(ContextCompat.getColorStateList(context, R.color.text_color_button_secondary))
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        val button = getCachedView(R.id.button) as Button
        // Clicks are ignored while loading
        button.setOnClickListener { v ->
            if (!loading && listener != null) {
                listener.onClick(v)
            }
        }
    }

    fun setText(text: String) {
        val button = getCachedView(R.id.button) as Button
        button.text = text
    }

    fun setText(textResId: Int) {
        val button = getCachedView(R.id.button) as Button
        button.setText(textResId)
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the map on first use and stores each id's lookup result, so later calls for the same
     * id skip the view tree search.
     */
    fun getCachedView(resId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(resId) { findViewById(resId) }
    }
}
