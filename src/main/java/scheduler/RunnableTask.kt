/*
 * Runs a wrapped Runnable as a scheduler task, carrying its submission time and context.
 */
package scheduler

import zp0.o0_2

internal class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext,
) : Task2(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            // Because this call sits in finally, afterRun still happens when the block throws, and
            // the exception still propagates.
            taskContext.afterRun()
        }
    }

    override fun toString(): String =
        "Task[" + o0_2.a(block) + '@' + o0_2.b(block) + ", " +
            submissionTime + ", " + taskContext + ']'
}
