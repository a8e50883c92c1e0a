/*
 * Opens the real map screen with location granted and a signed-in Firebase user, then searches the
 * drawer's Compose semantics tree for the inbox label. The entry must be absent at first. It must
 * appear after its flag is written to the app's preferences and the map is paused and resumed.
 * When clicked, it must start the content cards screen. The map's controller is handed to opened.
 */
package framework

import android.Manifest
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.result.SharedPreferencesManager
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.braze.ui.activities.ContentCardsActivity
import com.google.firebase.auth.FirebaseAuth
import featureflags.FeatureFlagRepository.Companion.PREFIX
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** A flag as the map's drawer reads it: the inbox entry shows once its flag is on, and a tap on it is routed to the inbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class InboxEntryTest : StartedMapTest() {
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun inboxEntries(activity: MapActivity): List<SemanticsNode> {
        // The drawer's ComposeView hosts its composition in the first child, which implements
        // ViewRootForTest and exposes the semantics owner. The helper walks the whole tree
        // depth-first and keeps nodes whose Text matches the drawer_inbox string.
        val root = activity.findViewById<ComposeView>(R.id.drawerMenu).getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        val label = activity.getString(R.string.drawer_inbox)
        return all(root.semanticsOwner.rootSemanticsNode)
            .filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
    }

    @Test
    fun theInboxEntryShowsWhileItsFlagIsOnAndOpensTheContentCards() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup()
        val activity = map.get()
        activity.openDrawer()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(inboxEntries(activity).isEmpty())

        GlobalContext.get().get<SharedPreferencesManager>().putBoolean(PREFIX + "feat012_braze_content_card", true)
        map.pause().resume() // the drawer is loaded again as the map resumes, its stats read off the main thread
        // Polls up to 50 rounds, sleeping 100 ms after each search that finds nothing, so the
        // drawer has about 5 seconds to rebuild.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (inboxEntries(activity).isEmpty()) Thread.sleep(100)
        }
        // Only the label node that carries an OnClick action is the tappable entry. Invoking it
        // and draining the looper must start the content cards activity.
        val entry = inboxEntries(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        entry.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ContentCardsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
