package app.idling

/** Counts the work in flight that UI tests wait for: idle when the count is back at zero. */
interface IdlingResourceProvider {
    fun increment()

    fun decrement()

    fun reset()
}
