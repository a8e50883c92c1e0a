/*
 * Renders IconButtonComposable inside OctopusTheme in a ComposeView on a Robolectric activity and
 * checks it through the semantics tree. Exactly one merged node must expose the content
 * description Back. Invoking the click action of the first node that has one must run the lambda
 * once. The main looper is idled after setContentView so composition has run before the tree is
 * read.
 */
package octopus.compose.widget

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.OctopusTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IconButtonComposableTest {

    @Test
    fun theBackButtonIsReadByItsDescriptionAndRunsItsClick() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var clicks = 0
        val view = ComposeView(activity).apply {
            setContent { OctopusTheme { IconButtonComposable(contentDescription = "Back") { clicks++ } } }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = (view.getChildAt(0) as ViewRootForTest).semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = true)
        assertEquals(1, nodes.count { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back") })
        // Calls the semantics click action directly instead of sending touches; action!! fails the
        // test if the node has no lambda.
        nodes.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        assertEquals(1, clicks)
    }
}
