/*
 * Checks data binding with the application context. TierToolbar inflates a binding that getBinding
 * finds on its first child, and its generated class is TierToolbarBinding2. titleId sets the title
 * until an explicit title replaces it. Action listeners stop getting taps once removed. A merge
 * layout adds its views straight to the parent. The input-field binding from the octopus module
 * sets text and enabled state and maps its BR id back to the name.
 */
package com.aldenor.ui.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.aldenor.app.BR
import com.aldenor.app.octopus.databinding.LayoutInputFieldBinding
import com.aldenor.ui.R
import com.aldenor.ui.widget.TierToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun toolbarBindingShowsItsTitle() {
        val toolbar = TierToolbar(context)
        // getBinding returns null for a view with no binding, and !! then fails.
        val binding = DataBindingUtil.getBinding<TierToolbarBinding>(toolbar.getChildAt(0))!!

        toolbar.setTitle("Rides")
        // Applies the pending change now rather than on a later frame.
        binding.executePendingBindings()

        assertTrue(binding is TierToolbarBinding2)
        assertEquals("Rides", binding.title.text.toString())
    }

    @Test
    fun titleIdIsShownOnlyWithoutTitle() {
        val binding: TierToolbarBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.tier_toolbar, null, false)

        // titleId takes a string resource, which here shows as "Back".
        binding.setVariable(BR.titleId, R.string.tier_toolbar_back)
        binding.executePendingBindings()
        assertEquals("Back", binding.title.text.toString())

        // An explicit title overrides the text from titleId.
        binding.setTitle("Wallet")
        binding.executePendingBindings()
        assertEquals("Wallet", binding.title.text.toString())
    }

    @Test
    fun actionTapReachesListenersUntilRemoved() {
        val toolbar = TierToolbar(context)
        val binding = DataBindingUtil.getBinding<TierToolbarBinding>(toolbar.getChildAt(0))!!
        var taps = 0
        val listener = View.OnClickListener { taps++ }

        toolbar.addActionListener(listener)
        binding.action.performClick()
        toolbar.removeActionListener(listener)
        // Not counted, because the listener was removed before this click.
        binding.action.performClick()

        assertEquals(1, taps)
    }

    @Test
    fun mergeLayoutBindsTheViewsAddedToItsParent() {
        val parent = android.widget.FrameLayout(context)
        val binding: ViewTierButtonBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_tier_button, parent, true)

        // The merge layout's four views were added directly to the parent.
        assertEquals(4, parent.childCount)
        // The binding fields are the very views found in the parent, not copies.
        assertTrue(binding.button === parent.findViewById<View>(R.id.button))
        assertTrue(binding.progressBar === parent.findViewById<View>(R.id.progressBar))
    }

    @Test
    fun inputFieldBindingComesFromTheOctopusMapper() {
        val binding: LayoutInputFieldBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), com.aldenor.app.octopus.R.layout.layout_input_field, null, false
        )

        binding.setText("abc")
        binding.setIsEnabled(false)
        binding.executePendingBindings()

        assertEquals("abc", binding.editText.text.toString())
        assertFalse(binding.editText.isEnabled)
        // convertBrIdToString maps the BR integer back to its variable name.
        assertEquals("isEnabled", DataBindingUtil.convertBrIdToString(BR.isEnabled))
    }
}
