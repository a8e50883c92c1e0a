package app.learnmore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.RideAnalyticsTracker
import databinding.NavHeaderView
import org.koin.android.ext.android.inject
import app.resources.DialogTheme
import app.ui.BaseBottomSheetDialog

/**
 * The callback lives only in this instance. A fragment the system recreates gets null here and
 * closes itself in onResume.
 */
class LearnMoreDialogFragment(
    private val onLearnMore: (() -> Unit)? = null
) : BaseBottomSheetDialog() {
    override val screen: LearnMoreViewModel by inject()
    private val usageTracker: RideAnalyticsTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, so it goes in onCreate rather than
        // onCreateView.
        setStyle(STYLE_NORMAL, DialogTheme.standard)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return NavHeaderView.inflate(inflater, container, false).run {
            viewModel = screen
            root
        }
    }

    override fun onResume() {
        super.onResume()
        if (onLearnMore == null) {
            // recreated by the system without a callback
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screen.actions.dismissEvents().subscribe {
            dismiss()
        }.addResumeSubscription()
        screen.actions.learnMoreEvents().subscribe {
            onLearnMore?.invoke()
        }.addResumeSubscription()
        // Fires for every way the dialog closes, including the dismiss() triggered by the relay,
        // so each close is tracked once. It replaces the fragment's own listener, so it passes the
        // close on to onDismiss, which removes the fragment.
        dialog?.setOnDismissListener {
            usageTracker.trackRiderSafetyPopupDismissed()
            onDismiss(it)
        }
    }

    companion object
}
