/*
 * A TaskContext that holds a fixed mode and does nothing after a run.
 */
package scheduler

internal class ModeTaskContext(@JvmField val mode: Int) : TaskContext {
    override fun afterRun() {}

    override fun getMode(): Int {
        return mode
    }
}
