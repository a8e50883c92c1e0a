/*
 * Shows a privacy-consent screen laid over the status screen and reports the user's choice back
 * through the target fragment's onActivityResult. RESULT_OK is sent when the view model emits
 * OpenPrivacyEvent, and RESULT_CANCELED on back or RefreshEvent; each of these paths then removes
 * this fragment in its own transaction. WebViewEvent instead opens a URL in the host activity and
 * keeps the screen. After the first layout pass a spacer is resized from measured view positions.
 * The navigator subscription is disposed by the view model on destroy, not on pause.
 */
package com.aldenor.app.ui.documentverification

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
import com.aldenor.app.databinding.FragmentDocumentVerificationPrivacyBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.openUrl
import org.koin.android.ext.android.inject

class DocumentVerificationPrivacyFragment : BaseFragment() {
    override val viewModel: PrivacyViewModel by inject()
    private lateinit var binding: FragmentDocumentVerificationPrivacyBinding

    /**
     * Going back runs returnToCaller, so the status screen counts it as denied consent.
     */
    override val backAction: () -> Unit = {
        returnToCaller()
    }

    /**
     * Reports RESULT_CANCELED to the fragment that opened this screen, which the status screen
     * treats as denied consent, then removes this screen.
     */
    private fun returnToCaller() {
        // With no target fragment nothing is reported, but the fragment is still removed.
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_CANCELED,
            null
        )
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDocumentVerificationPrivacyBinding.inflate(inflater, container, false)
        // Hands the injected view model to the layout's data bindings.
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spacerView = requireView().findViewById<View>(R.id.spacer)
        // Stretch the spacer over the gap up to the buttons, leaving room for twice the "see more" text height
        OneShotPreDrawListener.add(spacerView, Runnable {
            spacerView.layoutParams.let { layoutParams ->
                val padding =
                    requireView().findViewById<LinearLayout>(R.id.buttonsLayout).top - spacerView.bottom - requireView().findViewById<TextView>(
                        R.id.privacySeeMore
                    ).height * 2
                layoutParams.height = padding
                // Assigning the params back makes the view lay itself out again with the new
                // height.
                spacerView.layoutParams = layoutParams
            }
        })
        // Needed for links inside this text to respond to taps.
        requireView().findViewById<TextView>(R.id.privacyConsentMore).movementMethod =
            LinkMovementMethod.getInstance()

        viewModel.navigator
            .subscribe {
                when (it) {
                    AppNavigationEvent.RefreshEvent -> {
                        returnToCaller()
                    }
                    // Consent given: reports RESULT_OK, which the status screen handles as consent
                    // given, then removes this screen.
                    AppNavigationEvent.OpenPrivacyEvent -> {
                        targetFragment?.onActivityResult(
                            targetRequestCode,
                            Activity.RESULT_OK,
                            null
                        )
                        fragmentManager?.beginTransaction()?.remove(this)?.commit()
                    }
                    is AppNavigationEvent.WebViewEvent -> {
                        // If the fragment is already detached, the URL is not opened.
                        activity?.let { activity ->
                            activity.openUrl(it.siteToOpen)
                        }
                    }
                }
            }
            .also {
                // Tied to the view model's lifetime, so the subscription outlives view recreation
                // until the view model is destroyed.
                viewModel.disposeOnDestroy(it)
            }
    }
}
