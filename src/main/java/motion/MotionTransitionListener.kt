/*
 * Turns MotionLayout completion callbacks into Closed or Opened events for one callback. Only
 * completions at the opened or closed state emit an event. Every completion records the state it
 * reached and asks the layout container to re-layout.
 */
package motion

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import app.featureflags2.ViewIds

class MotionTransitionListener(
  private val onTransitionCompletedListener: TransitionEventCallback
) : TransitionAdapter() {

  /**
   * Starts at the closed state, so an Opened event that follows no earlier completion reports
   * closed as its previous state.
   */
  private var lastState: Int = ViewIds.closedState

  sealed interface TransitionEvent {
    object Closed : TransitionEvent

    data class Opened(
      val previousState: Int,
      val vehicleCardHeight: Double
    ) : TransitionEvent
  }

  override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
    if (currentId == ViewIds.openedState) {
      // getLocationOnScreen fills index 0 with x and index 1 with y. For example, with a 2000 px
      // screen height and the card top at y 1400, the height is 600.
      val locationOnWindow = IntArray(2)
      motionLayout.findViewById<View>(ViewIds.vehicleCard).getLocationOnScreen(locationOnWindow)
      // Distance from the top of the card to the bottom of the screen
      val cardHeight = motionLayout.resources.displayMetrics.heightPixels - locationOnWindow[1]
      // Once open, the layout switches to the opened transition for any further motion.
      motionLayout.setTransition(ViewIds.openedTransition)
      onTransitionCompletedListener.onTransitionEvent(TransitionEvent.Opened(lastState, cardHeight.toDouble()))
    } else if (currentId == ViewIds.closedState) {
      onTransitionCompletedListener.onTransitionEvent(TransitionEvent.Closed)
    }
    // Updated only after the event is sent, so Opened carries the state before this completion.
    lastState = currentId
    motionLayout.findViewById<View>(ViewIds.layoutContainer).requestLayout()
  }
}
