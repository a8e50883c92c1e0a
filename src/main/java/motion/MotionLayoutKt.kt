/*
 * Adds MotionLayout extensions that check the current constraint state, install a completion
 * listener and apply the vehicle bottom sheet state. applyBottomSheetState first sets up the card
 * transition with the injected duration. It then picks a target from the expanded flag and the
 * card state.
 */
package motion

import androidx.constraintlayout.motion.widget.MotionLayout
import org.koin.core.context.GlobalContext
import ride.PreAuthViewModel
import app.featureflags2.ViewIds

fun MotionLayout.isExpandedOrCollapsed(): Boolean =
  currentState == ViewIds.expandedState || currentState == ViewIds.collapsedState

fun MotionLayout.isFullyExpanded(): Boolean =
  currentState == ViewIds.openedState

fun MotionLayout.setTransitionCompletedListener(listener: TransitionEventCallback) {
  setTransitionListener(MotionTransitionListener(listener))
}

fun MotionLayout.applyBottomSheetState(
  state: PreAuthViewModel.VehicleCardState,
  expanded: Boolean,
  interactionEnabled: Boolean
) {
  // Resolved from Koin's global container on every call, so Koin must be started with a
  // DurationProvider definition before this runs, or the lookup throws.
  val duration = GlobalContext.get().get<DurationProvider>()
    .durationMillis

  // Runs before any branch below, so the duration is applied whatever state is chosen.
  scene.F(ViewIds.cardTransition)
    .E(duration)

  if (expanded) {
    // Repeated expanded calls while already at the expanded or collapsed state change nothing.
    if (!isExpandedOrCollapsed()) {
      F0(ViewIds.expandedState)
      setTransition(ViewIds.expandTransition)
      setInteractionEnabled(true)
    }
  } else {
    // Open state
    if (state == PreAuthViewModel.VehicleCardState.Opened) {
      // Reissued when already opened only if interaction is being disabled; the interaction flag
      // itself is applied on every Opened call.
      if (!isFullyExpanded() || !interactionEnabled) {
        F0(ViewIds.openedState)
      }
      setInteractionEnabled(interactionEnabled)
    } else {
      F0(ViewIds.closedState)
    }
  }
}
