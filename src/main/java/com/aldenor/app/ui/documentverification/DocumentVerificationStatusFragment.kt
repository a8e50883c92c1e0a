/*
 * Runs the document-verification status screen. On view creation it hands the vehicle-card flag
 * from the navigation arguments to the view model. On each resume it subscribes to
 * initVerification, which starts the external verification and feeds its result back into the view
 * model input. It also subscribes to navigator events, which close the activity, finish it with
 * RESULT_OK, or lay the privacy consent fragment over the navigation host. The consent fragment
 * answers through onActivityResult. Both subscriptions are disposed on pause and made again on the
 * next resume.
 */
package com.aldenor.app.ui.documentverification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.verification2.VerificationLauncher
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentDocumentVerificationStatusBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import org.koin.android.ext.android.inject
import timber.log.Timber

class DocumentVerificationStatusFragment : BaseFragment() {
    override val viewModel: StatusViewModel by inject()
    private lateinit var binding: FragmentDocumentVerificationStatusBinding
    private val verifier: VerificationLauncher by inject()

    /**
     * Only resultCode is checked; requestCode is ignored. Example: RESULT_CANCELED from the
     * consent screen's back action falls into else and counts as denied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                viewModel.onPrivacyConsentGiven()
            }
            else -> {
                viewModel.onPrivacyConsentDenied()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDocumentVerificationStatusBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments init is never called.
        arguments?.let {
            viewModel.init(
                DocumentVerificationStatusFragmentArgs.fromBundle(
                        it
                    ).getIsFromVehicleCard()
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Subscribed anew on every resume and disposed on pause, so only one subscription is
        // active while the screen is in the foreground.
        viewModel.output.initVerification.subscribe {
            // The emitted value is passed straight to the launcher; its outcome comes back through
            // processIDnowResult.
            verifier.launch(
                requireActivity(),
                it,
                this::processIDnowResult
            )

            // Set once the launch call returns.
            binding.statusText.setText(R.string.id_verification_id_now_init)
        }.disposeOnPause()

        viewModel.navigator
            .subscribe {
                when (it) {
                    // Closes the activity without setting a result.
                    AppNavigationEvent.RefreshEvent -> {
                        activity?.let { activity ->
                            ActivityUtils.close(activity)
                        }
                    }
                    // Closes with RESULT_OK so the launching activity sees success.
                    AppNavigationEvent.OpenAboutEvent -> {
                        finishActivity()
                    }
                    is AppNavigationEvent.OpenTermsEvent -> {
                        fragmentManager?.let { fragmentManager ->
                            fragmentManager
                                .beginTransaction()
                                .add(R.id.nav_host_fragment, DocumentVerificationPrivacyFragment().apply {
                                    setTargetFragment(
                                        this@DocumentVerificationStatusFragment,
                                        0
                                    )
                                })
                                .commit()
                        }
                    }
                }
            }
            .also {
                it.disposeOnPause()
            }
    }

    private fun processIDnowResult(result: VerificationLauncher.VerificationResult, message: String?) {
        Timber.d("Result of verification: $result, message: $message")
        // Forwards the result to the view model, which drives the next navigation events.
        viewModel.input.verificationResult.accept(result)
    }

    private fun finishActivity() {
        // The result must be set before closing for the caller to receive it.
        activity?.setResult(Activity.RESULT_OK)
        activity?.let { ActivityUtils.close(it) }
    }
}
