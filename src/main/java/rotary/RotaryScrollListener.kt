package rotary

import r2.h_2

// Node that handles rotary scroll events in the pre-event pass and in the regular event pass.
internal interface RotaryScrollListener : h_2 {
  /**
   * Returning true consumes the event in the pre-event pass.
   */
  fun dispatchPreEvent(event: RotaryScrollEvent): Boolean
  fun dispatchEvent(event: RotaryScrollEvent): Boolean
}
