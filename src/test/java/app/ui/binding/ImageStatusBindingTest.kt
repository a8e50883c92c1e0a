/*
 * Inflates the image_status layout and checks that ImageStatusBindingImpl keeps the inflated root
 * and, for each of its view fields, the very instance that findViewById returns for the matching
 * ViewIds id.
 */
package app.ui.binding

import android.view.LayoutInflater
import app.featureflags2.ViewIds
import com.aldenor.app.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageStatusBindingTest {

    @Test
    fun bindingTakesEachViewOfItsLayoutById() {
        val context = RuntimeEnvironment.getApplication()
        // The theme is set on the application before inflating, so theme attributes the layout
        // uses can resolve.
        context.setTheme(context.resources.getIdentifier("Theme.AppCompat", "style", context.packageName))
        val root = LayoutInflater.from(context).inflate(R.layout.image_status, null)

        val binding = ImageStatusBindingImpl(null, root)

        assertSame(root, binding.root)
        assertSame(root.findViewById(ViewIds.iconLeft), binding.mIconLeft)
        assertSame(root.findViewById(ViewIds.statusProgress), binding.mProgress)
        assertSame(root.findViewById(ViewIds.statusLabel), binding.mLabel)
        assertSame(root.findViewById(ViewIds.iconRight), binding.mIconRight)
        assertSame(root.findViewById(ViewIds.iconEnd), binding.mIconEnd)
    }
}
