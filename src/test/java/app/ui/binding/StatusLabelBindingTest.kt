/*
 * Checks that StatusLabelBinding holds the first child of the label layout as label and that the
 * labelText variable reaches that view's text.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding5.StatusLabelBinding
import com.aldenor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatusLabelBindingTest {

    @Test
    fun labelTextVariableReachesTheLabelOnRebind() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.label, null) as LinearLayout
        val binding = StatusLabelBinding(null, root)

        assertSame(root.getChildAt(0), binding.label)
        binding.setVariable(com.aldenor.app.BR.labelText, "Locked")
        // setVariable only marks the binding as dirty; executePendingBindings applies the change
        // now instead of on a later frame.
        binding.executePendingBindings()

        assertEquals("Locked", binding.label.text.toString())
    }
}
