package safety

/** Whether the safety school can be opened. */
interface DradaLinContract {
    fun isAvailable(): Boolean
}
