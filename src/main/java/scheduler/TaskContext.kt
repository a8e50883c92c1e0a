/*
 * Task context contract that exposes a mode and an after-run hook.
 */
package scheduler

internal interface TaskContext {
    fun afterRun()

    fun getMode(): Int
}
