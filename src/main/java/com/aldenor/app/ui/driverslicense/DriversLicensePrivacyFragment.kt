/*
 * Shows the drivers license privacy consent screen and reports the user's choice back to its
 * target fragment, then pops itself off the back stack. The injected view model is bound to the
 * inflated layout, and events from its navigator pick the outcome. An insurance event returns
 * RESULT_OK. A refresh event or the dismiss action returns RESULT_CANCELED. A web view event opens
 * a URL in the host activity. A one-shot pre-draw pass sizes the spacer once the layout positions
 * are known.
 */
package com.aldenor.app.ui.driverslicense

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import com.aldenor.app.R
import com.aldenor.app.databinding.DriversLicensePrivacyBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.openUrl
import org.koin.android.ext.android.inject

class DriversLicensePrivacyFragment : BaseFragment() {
    override val viewModel: PrivacyViewModel by inject()

    private lateinit var binding: DriversLicensePrivacyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DriversLicensePrivacyBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spacer = requireView().findViewById<View>(R.id.spacer)
        // Size the spacer to fill the room above the buttons, minus twice the see-more text height.
        OneShotPreDrawListener.add(spacer) {
            with(spacer.layoutParams) {
                // For example, a buttons top of 900, a spacer bottom of 300 and a see-more height
                // of 40 give 900 - 300 - 80 = 520 px.
                height = requireView().findViewById<LinearLayout>(R.id.buttonsLayout).top -
                        spacer.bottom - requireView().findViewById<TextView>(R.id.privacySeeMore).height * 2
                // Reassigning layoutParams requests a new layout, so the changed height takes
                // effect.
                spacer.layoutParams = this
            }
        }

        // LinkMovementMethod lets the links inside the consent text respond to taps.
        requireView().findViewById<TextView>(R.id.privacyConsentMore).movementMethod = LinkMovementMethod.getInstance()

        val disposable = viewModel.navigator.subscribe {
            when {
                it == AppNavigationEvent.RefreshEvent ->
                    returnResultAndPop()
                it == AppNavigationEvent.OpenInsuranceEvent -> {
                    // Unlike returnResultAndPop, this reports RESULT_OK, which the status
                    // fragment's onActivityResult passes to onSuccess.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                    fragmentManager?.popBackStack()
                }
                it is AppNavigationEvent.WebViewEvent ->
                    activity?.let { activity ->
                        activity.openUrl(it.siteToOpen)
                    }
            }
        }
        addDisposable(disposable)
    }

    private inner class DismissAction : () -> Unit {
        override fun invoke() {
            returnResultAndPop()
        }
    }

    /**
     * Dismissing the screen has the same effect as a refresh event: the target receives
     * RESULT_CANCELED.
     */
    override val dismissAction: () -> Unit = DismissAction()

    /**
     * Reports RESULT_CANCELED with no data to the target, using its request code, and then pops
     * the back stack.
     */
    private fun returnResultAndPop() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        fragmentManager?.popBackStack()
    }
}
