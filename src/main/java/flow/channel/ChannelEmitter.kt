package flow.channel

import app.channels.internal.SendChannel
import app.flow.core.FlowCollector

/**
 * [FlowCollector] implementation which propagates push-based emissions into a [SendChannel].
 */
private class ChannelEmitter<T : Any?> constructor(
  channel: SendChannel<T>,
) : FlowCollector<T> {
  private val channel = channel

  /**
   * send may suspend until the channel accepts the value.
   */
  override suspend fun emit(value: T) {
    channel.send(value)
  }
}
