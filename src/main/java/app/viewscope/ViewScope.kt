package app.viewscope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * The coroutines of a screen's view, on the main thread: [clear] cancels those still running when
 * the view goes, and the scope can be used again for the next view.
 */
class ViewScope : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = job + Dispatchers.Main.immediate

    fun clear() {
        job.cancelChildren()
    }
}
