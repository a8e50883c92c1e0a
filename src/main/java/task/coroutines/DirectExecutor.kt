package task.coroutines

import java.util.concurrent.Executor

/**
 * Just a simple executor that synchronously runs tasks in same thread.
 */
internal object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        // Runs on the caller's thread, so exceptions propagate straight to the caller.
        command.run()
    }
}
