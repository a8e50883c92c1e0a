/*
 * Pairs a queue event type with an optional event to write.
 */
package analytics5

import analyticsevents.BaseEvent

data class WriteQueueMessage(
  val type: QueueEventType,
  val event: BaseEvent?
)
