/*
 * Declares how a consumer receives, or clears with null, its single event listener.
 */
package app.analytics4

interface EventConsumer {
    fun setEventListener(
        listener: ((AnalyticsEvent) -> Unit)?,
    )

}
