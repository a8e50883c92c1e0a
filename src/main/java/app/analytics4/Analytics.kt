/*
 * Keeps one Analytics per instance name, created on first request under a shared lock; each
 * instance owns its own identity store and buffered event consumer.
 */
package app.analytics4

class Analytics private constructor(
) {
    val identityStore: IdentityStore = SynchronizedIdentityStore()
    val eventConsumer: EventConsumer = BufferedEventConsumer()

    companion object {
        private val lock = Any()
        private val instances = mutableMapOf<String, Analytics>()

        fun getInstance(
            instanceName: String,
        ): Analytics =
            synchronized(lock) {
                instances.getOrPut(instanceName) {
                    Analytics()
                }
            }
    }
}
