package camera.focus

import cl0.b
import kotlinx.coroutines.runBlocking
import pk0.c_2

/**
 * Blocks the caller, so calling it on the main thread stalls the UI until focus finishes.
 */
fun c_2.focus(): b {
    // Blocks the calling thread until the suspending call completes.
    return runBlocking {
        a().a()
    }
}
