package app.result

/**
 * Held by [ResultRelay] while no undelivered result is pending.
 */
data object ConsumedState {
    /**
     * Fixed text keeps logs short and independent of the data object default.
     */
    override fun toString(): String {
        return "Consumed"
    }
}
