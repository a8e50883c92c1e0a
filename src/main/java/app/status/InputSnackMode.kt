package app.status

/**
 * Mode in which Input Snack will be created.
 */
enum class InputSnackMode(private val id: Int) {

    /**
     * Will be displayed and will not disappear until its time will expire.
     */
    NON_STICKY(0),

    /**
     * Will remain on the screen until will be remove manually.
     */
    STICKY(1);

    companion object {
        /**
         * Ids with no matching mode fall back to NON_STICKY instead of throwing.
         */
        fun fromId(id: Int): InputSnackMode {
            InputSnackMode.values().forEach {
                if (it.id == id) {
                    return it
                }
            }
            // Default for unknown ids.
            return NON_STICKY
        }
    }
}
