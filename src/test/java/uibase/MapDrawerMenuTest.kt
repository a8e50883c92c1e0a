/*
 * Opens MapActivity with location permissions granted, opens its drawer, and searches the drawer's
 * Compose semantics tree by text. The help entry must be present, and clicking the sign-in entry
 * must start RegistrationActivity. The controller is stored in opened, which is inherited from
 * StartedMapTest.
 */
package uibase

import android.Manifest
import testing.StartedMapTest
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.legacy.ui.registration.RegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The map's side drawer shows the drawer menu; a signed-out rider's header opens the sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapDrawerMenuTest : StartedMapTest() {
    /**
     * Despite the name, this returns every node in the tree, depth-first, starting at the Compose
     * root that is the view's first child.
     */
    private fun texts(view: ComposeView): List<SemanticsNode> {
        val root = view.getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    @Test
    fun theDrawerShowsTheMenuAndItsHeaderOpensTheSignIn() {
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted before the activity is built, so they are already in place when
        // it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        activity.openDrawer()
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = texts(activity.findViewById(R.id.drawerMenu))
        // A node matches only when one entry of its Text list equals the string exactly; partial
        // text does not match.
        fun withText(text: String) = nodes.filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        assertTrue(withText(app.getString(R.string.drawer_help)).isNotEmpty())
        // Several nodes can carry the sign-in title, so only the first one with a click action is
        // used.
        val signIn = withText(app.getString(R.string.drawer_sign_in_title)).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        signIn.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric queues the started intent without launching it, so only the target class
        // name is checked. A missing component makes the !! throw.
        assertEquals(RegistrationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
