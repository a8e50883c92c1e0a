package app.qrscanner.relocation

class ElapsedTimer {
    /**
     * Zero marks "not started"; elapsedMillis returns 0 until start is called.
     */
    private var startTimeMillis: Long = 0L

    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Gets the elapsed time in milliseconds since [start] was called.
     */
    fun elapsedMillis(): Long {
        val start = startTimeMillis
        // Uses wall-clock time, so a system clock change between start and this call changes the
        // result.
        return if (start == 0L) 0L else System.currentTimeMillis() - start
    }
}
