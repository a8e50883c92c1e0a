package app.idling

import java.util.concurrent.atomic.AtomicInteger

/** Counts the work in flight that UI tests wait for; never goes below zero. */
class IdlingEventReporter : IdlingResourceProvider {
    private val count = AtomicInteger()

    val isIdle: Boolean
        get() = count.get() == 0

    override fun increment() {
        count.incrementAndGet()
    }

    override fun decrement() {
        count.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    override fun reset() {
        count.set(0)
    }
}
