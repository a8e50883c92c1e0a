package app.pricing.parse

import android.view.View
import android.view.ViewParent
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.aldenor.app.utils.MotionLayoutOverlay
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Delays some code execution by [delayMillis] in the context of a view's [findViewTreeLifecycleOwner]
 */
internal fun View.delayOnLifecycle(
    delayMillis: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit,
): Job? = findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch(dispatcher) {
    // The coroutine is tied to the owner's lifecycle, so destroying it cancels the delay and skips
    // the block.
    delay(delayMillis)
    block()
}

/**
 * Walks up the view's parents until a MotionLayoutOverlay is encountered. Returns null if none is found
 */
fun View.findMotionLayoutOverlay(): MotionLayoutOverlay? {
    // Search starts at the parent, so the view itself is never returned.
    var currentElement: ViewParent? = this.parent
    while (currentElement != null) {
        if (currentElement is MotionLayoutOverlay) return currentElement
        currentElement = currentElement.parent
    }
    return null
}
