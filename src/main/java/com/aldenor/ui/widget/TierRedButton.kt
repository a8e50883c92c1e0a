/*
 * A composite button that, on construction, inflates its own layout into this ConstraintLayout and
 * then styles the inner button and spacer from XML attributes. Later calls for enabling, loading
 * state, click listener and text are forwarded to the inner button or progress bar. Each of these
 * views is found through getCachedView, so findViewById runs at most once per id. Inflation must
 * finish before applyAttributes, because the lookups search the children that the inflate adds.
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

class TierRedButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    
    init {
        // Attaches the inflated layout to this view (attachToRoot true), so findViewById on this
        // widget can reach the button, spacer and progress bar.
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.view_tier_red_button, this, true)
        applyAttributes(attrs)
    }
    
    private fun applyAttributes(attrs: AttributeSet) {
        // The margins default to 0 px when absent, and buttonText is null if the attribute is not
        // set. The array is recycled once the values are read.
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TierRedButton)
        val marginEnd = styledAttrs.getDimensionPixelSize(R.styleable.TierRedButton_button_marginEnd, 0)
        val marginStart = styledAttrs.getDimensionPixelSize(R.styleable.TierRedButton_button_marginStart, 0)
        val marginBottom = styledAttrs.getDimensionPixelSize(R.styleable.TierRedButton_button_marginBottom, 0)
        val buttonText = styledAttrs.getString(R.styleable.TierRedButton_buttonText)
        styledAttrs.recycle()
        
        // Apply margins to the button
        val button = getCachedView(R.id.button) as Button
        // The new params fill the parent in both directions, and only the start and end margins
        // come from attributes. For example, a button_marginStart of 16dp becomes that many pixels
        // on the start side.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.marginStart = marginStart
        layoutParams.marginEnd = marginEnd
        button.layoutParams = layoutParams
        
        // Apply bottom margin to spacer
        val spacer = getCachedView(R.id.bottomSpacer)
        // The spacer's height stands in for a bottom margin on the button. This edits the spacer's
        // existing params object in place.
        spacer.layoutParams.height = marginBottom
        
        // Set button text
        val tierRedButton = getCachedView(R.id.button) as Button
        tierRedButton.text = buttonText
    }
    
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val button = getCachedView(R.id.button) as Button
        button.isEnabled = enabled
    }
    
    fun setLoading(loading: Boolean) {
        val progressBar = getCachedView(R.id.progressBar) as ProgressBar
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        
        // Hide button text while loading
        if (loading) {
            val button = getCachedView(R.id.button) as Button
            button.setTextColor(Color.TRANSPARENT)
        } else {
            val button = getCachedView(R.id.button) as Button
            // Restores the normal white text after loading, which showed the progress bar over
            // transparent text.
            button.setTextColor(ContextCompat.getColorStateList(context, R.color.white))
        }
    }
    
    /**
     * Registers the listener on the inner button rather than on this container, so taps handled by
     * the button reach it.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        val button = getCachedView(R.id.button) as Button
        button.setOnClickListener(onClickListener)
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

    fun getCachedView(resId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(resId) { findViewById(resId) }
    }
}
