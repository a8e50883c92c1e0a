package designsystem

import android.os.Looper
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.ui.platform.ComposeView
import com.airbnb.lottie.LottieDrawable
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testing.StartedMapTest
import testing.waitFor
import java.time.Duration

/** The started map's drawer shows the Octopus loader until its menu has loaded, then the menu in its place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapDrawerLoaderTest : StartedMapTest() {
    // The loader has no semantics: it is found in the drawer's compositions (its own and those composed within it, such
    // as lists), by the Lottie drawable it remembers.
    private fun CompositionGroup.hasLoader(): Boolean = data.any { it is LottieDrawable } || compositionGroups.any { it.hasLoader() }
    private fun Set<CompositionData>.showLoader() = any { table -> table.compositionGroups.any { it.hasLoader() } }

    @After
    fun closeBeforeFramesRunAtOnce() {
        opened?.pause()?.stop()?.destroy()
        opened = null
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun theDrawerShowsTheLoaderUntilItsMenuHasLoaded() {
        // Frames follow the test clock: Robolectric otherwise runs the next frame at once, and the loader's endless
        // animation would never let the looper idle.
        ShadowChoreographer.setPaused(true)
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.create().start().postCreate(null)
        val tables = mutableSetOf<CompositionData>()
        map.get().findViewById<ComposeView>(R.id.drawerMenu).setTag(androidx.compose.ui.R.id.inspection_slot_table_set, tables)
        // The window is shown before onResume starts the menu's load, so its first frames fall while the menu is empty.
        map.visible()
        map.get().openDrawer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(tables.showLoader())

        map.resume()
        waitFor(map.get(), RuntimeEnvironment.getApplication().getString(R.string.drawer_help))
        assertFalse(tables.showLoader())
    }
}
