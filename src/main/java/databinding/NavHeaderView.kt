package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.learnmore.LearnMoreViewModel
import com.aldenor.app.R

/** Binding of res/layout/fragment_rider_safety_popup.xml (the rider safety popup): "learn more" and "not now" go to its view model. */
class NavHeaderView private constructor(val root: View) {

    var viewModel: LearnMoreViewModel? = null

    init {
        root.findViewById<View>(R.id.riderSafetyLearnMoreButton).setOnClickListener { viewModel?.emitLearnMore() }
        root.findViewById<View>(R.id.riderSafetyCloseButton).setOnClickListener { viewModel?.emitDismiss() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            NavHeaderView(inflater.inflate(R.layout.fragment_rider_safety_popup, container, attachToParent))
    }
}
