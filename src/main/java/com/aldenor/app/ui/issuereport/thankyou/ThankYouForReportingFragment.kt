/*
 * Shows the closing thank-you screen. While resumed it marks the host activity's result as OK and
 * finishes the activity when the view model signals that okay was pressed.
 */
package com.aldenor.app.ui.issuereport.thankyou

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentThankYouForReportingBinding
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.get

class ThankYouForReportingFragment : BaseFragment() {

    override val viewModel: ThankYouViewModel by lazy { get<ThankYouViewModel>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentThankYouForReportingBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The result is set on every resume, so finishing through okay or through back both return
        // RESULT_OK to the caller.
        requireActivity().setResult(Activity.RESULT_OK)

        addDisposable(viewModel.output.okayPressed().subscribe {
            requireActivity().finish()
        })
    }
}
