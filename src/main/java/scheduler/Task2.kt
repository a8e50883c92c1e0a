/*
 * Base Runnable for scheduled tasks, holding a mutable submission time and context.
 */
package scheduler

internal abstract class Task2(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext,
) : Runnable {
    constructor() : this(0, SchedulerDefaults.defaultContext)
}
