/*
 * Shows or hides the warning view under a root view. JvmName lets Java call it as
 * WarningViews.setWarningVisible.
 */
@file:JvmName("WarningViews")

package app.map.warning

import android.view.View
import android.view.ViewGroup
import app.featureflags2.ViewIds
import android.transition.AutoTransition
import android.transition.TransitionManager

fun setWarningVisible(rootView: ViewGroup, visible: Boolean) {
    val warningView = rootView.findViewById<View>(ViewIds.warning)
    if (visible) {
        warningView.visibility = View.VISIBLE
    } else {
        // Animate the layout change before hiding the warning
        TransitionManager.beginDelayedTransition(rootView, AutoTransition())
        warningView.visibility = View.GONE
    }
}
