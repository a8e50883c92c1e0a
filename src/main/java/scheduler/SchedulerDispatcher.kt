package scheduler

import eq0.o_2
import tm0.g_2
import zp0.i0_2

internal object SchedulerDispatcher : i0_2() {
    /**
     * Dispatches through the shared scheduler with the final flag false.
     */
    override fun n0(context: g_2, block: Runnable) =
        TaskScheduler.instance.dispatchTask(block, SchedulerDefaults.dispatchContext, false)

    /**
     * Same dispatch as n0, except the final flag is true.
     */
    override fun o0(context: g_2, block: Runnable) =
        TaskScheduler.instance.dispatchTask(block, SchedulerDefaults.dispatchContext, true)

    // No limiting wrapper is needed once the requested parallelism reaches the scheduler maximum.
    override fun B0(parallelism: Int): i0_2 {
        // Runs before the comparison, so every value passes through it first.
        o_2.a(parallelism)
        return if (parallelism >= SchedulerDefaults.maxParallelism) this else super.B0(parallelism)
    }
}
