/*
 * Starts Koin through KoinStarter on the Robolectric application and opens ObaExplanationActivity
 * through Screens. It reads the compose semantics to check that three string resources are shown.
 * It then invokes the first node carrying a click action and expects the activity to finish. start
 * stops any Koin left running before starting a fresh one, and stop closes the screens before
 * stopping Koin.
 */
package onboarding

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.di13.KoinStarter
import app.resources.ResourceIds
import com.aldenor.oba.explanation.ObaExplanationActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Screens

/** The OBA explanation (manifest; its view model from KoinStarter's modules): title and rows shown, back closes it. */
@RunWith(RobolectricTestRunner::class)
class ObaExplanationScreenTest {
    @Before
    fun start() {
        // Clears any Koin left from an earlier test; runCatching keeps a failure here from failing
        // setup.
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    private val screens = Screens()

    @After
    fun stop() {
        screens.close()
        stopKoin()
    }

    /**
     * Depth-first search of the view tree for the first ViewRootForTest, visiting children in
     * index order. Returns null if there is none.
     */
    private fun root(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theExplanationShowsItsRowsAndBackClosesIt() {
        val activity = screens.open(ObaExplanationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // !! fails the test when no compose root is found.
        val nodes = root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        val ctx = RuntimeEnvironment.getApplication()
        listOf(ResourceIds.obaExplanationTitle, ResourceIds.obaExplanationFirstRow, ResourceIds.obaExplanationSecondRow)
            .forEach { assertTrue(texts.toString(), ctx.getString(it) in texts) }

        // Takes the first node in tree order that has a click action and runs that action
        // directly; !! throws if the action is null.
        nodes.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
