/*
 * A toolbar widget that inflates its generated binding into this FrameLayout and exposes the
 * binding's setters as its own API. Each call is passed straight to the binding member of the same
 * name.
 */
package com.aldenor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.aldenor.ui.databinding.TierToolbarBinding

class TierToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created during construction and attached to this view, so every forwarding method can be
     * called as soon as the object exists.
     */
    private val binding = TierToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    fun addActionListener(listener: OnClickListener) {
        binding.addActionListener(listener)
    }

    fun removeActionListener(listener: OnClickListener) {
        binding.removeActionListener(listener)
    }

    fun setAction(action: String) {
        binding.setAction(action)
    }

    fun setActionVisibility(actionVisibility: Boolean) {
        binding.setActionVisibility(actionVisibility)
    }

    fun setBackVisibility(backVisibility: Boolean) {
        binding.setBackVisibility(backVisibility)
    }

    fun setBackgroundColorId(colorId: Int) {
        binding.setBackgroundColorId(colorId)
    }

    fun setTitle(title: String) {
        binding.setTitle(title)
    }

    fun setTitleId(titleId: Int) {
        binding.setTitleId(titleId)
    }
}
