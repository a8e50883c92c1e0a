package analytics

/** Names of tracked events. */
object TrackerEvents {
    object Payment {
        object PayPal {
            const val IO_ERROR = "PayPal IO Error"
        }
    }
}
