/*
 * Receives the Closed and Opened events from MotionTransitionListener.
 */
package motion

fun interface TransitionEventCallback {
  fun onTransitionEvent(event: MotionTransitionListener.TransitionEvent)
}
