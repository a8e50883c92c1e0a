package app.map.warning

import android.view.View
import android.view.ViewGroup
import app.featureflags2.ViewIds
import u6.m_2
import u6.p_2

fun setWarningVisible(rootView: ViewGroup, visible: Boolean) {
    // The root view must contain a view with the warning id.
    val warningView = rootView.findViewById<View>(ViewIds.warning)
    if (visible) {
        // Showing is immediate; only hiding is animated.
        warningView.visibility = View.VISIBLE
    } else {
        // Animate the layout change before hiding the warning
        p_2.a(rootView, m_2())
        warningView.visibility = View.GONE
    }
}
