package rotary

import androidx.compose.ui.Modifier

// Modifier node that forwards rotary scroll events to the given callbacks; without a callback the event is not consumed.
internal class RotaryScrollModifierNode(
  private var onEvent: ((RotaryScrollEvent) -> Boolean)?,
  private var onPreEvent: ((RotaryScrollEvent) -> Boolean)?
) :
  Modifier.Node(),
  RotaryScrollListener {

  fun setOnEvent(onEvent: ((RotaryScrollEvent) -> Boolean)?) {
    this.onEvent = onEvent
  }

  fun setOnPreEvent(onPreEvent: ((RotaryScrollEvent) -> Boolean)?) {
    this.onPreEvent = onPreEvent
  }

  /**
   * A missing callback leaves the event unconsumed, so false is returned.
   */
  override fun dispatchPreEvent(event: RotaryScrollEvent) = onPreEvent?.invoke(event) ?: false

  override fun dispatchEvent(event: RotaryScrollEvent): Boolean = onEvent?.invoke(event) ?: false
}
