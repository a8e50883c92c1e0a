package databinding

import android.app.Application
import android.os.Looper
import android.util.SparseIntArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.aldenor.app.DataBinderMapperImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** DataBindingUtil inflates each layout of the app's mapper into its binding class (views, tags, includes). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingsTest {
    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() {
        val lookup = DataBinderMapperImpl::class.java.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP")
            .apply { isAccessible = true }.get(null) as SparseIntArray
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        val inflater = LayoutInflater.from(context)
        // These hold a fragment container, which inflates only in its activity (their screens' tests).
        val activityHosted = setOf("activity_battery_swap", "activity_map", "activity_nav_drawer")
        val failures = (0 until lookup.size()).map { lookup.keyAt(it) }.mapNotNull { id ->
            val name = context.resources.getResourceEntryName(id)
            if (name in activityHosted) return@mapNotNull null
            runCatching { DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(context), false) }
                .fold({ if (it == null) "$name: no binding" else null }, { "$name: $it" })
        }
        // A view's state write is dispatched on the main looper: run it, or Compose's JVM-wide dispatcher stays stuck.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), failures)
    }
}
