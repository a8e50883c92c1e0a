/*
 * Walks an activity's view tree down to each Compose root and lays each root out. It then flattens
 * that root's unmerged semantics tree into one list, from which texts are read. waitFor and click
 * build on nodes and texts, and both idle Robolectric's paused main looper so posted work runs.
 */
package testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

// The Compose screens' semantics as the screen tests read them: the texts shown, a wait for one, a click on one.
fun roots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
    else -> emptyList()
}

@OptIn(ExperimentalComposeUiApi::class)
fun nodes(activity: Activity): List<SemanticsNode> {
    // Depth first, each parent before its children; unmerged nodes keep a label inside a button as
    // a node of its own.
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
    // Pending measure and layout run first, so the semantics read match the latest composition.
    return roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }
        .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

fun texts(activity: Activity) =
    nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

fun waitFor(activity: Activity, text: String) {
    // Polls for up to 10 s of wall time; each round advances the looper clock by 20 ms, then
    // sleeps 20 ms so work on other threads can post back.
    val end = System.currentTimeMillis() + 10_000
    while (text !in texts(activity) && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    // When the wait ran out, this fails with every text on screen as the message.
    assertTrue(texts(activity).toString(), text in texts(activity))
}

fun click(activity: Activity, text: String) {
    val node = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    // Climbs from the text's node, itself included, to the nearest node with a click action, since
    // a label can sit inside its clickable parent.
    generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    // Runs what the click posted before the caller reads the screen again.
    shadowOf(Looper.getMainLooper()).idle()
}
