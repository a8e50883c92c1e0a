/*
 * Shows the contact-support screen bound to its view model and reacts to two of the view model's
 * outputs while resumed. A call-support event hands the emitted value to SwapUtils.copy and then
 * leaves the screen, and a back event pops the back stack.
 */
package com.aldenor.app.ui.issuereport.contactsupport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.aldenor.app.IssueReportFlowGraphDirections
import com.aldenor.app.databinding.FragmentContactSupportBinding
import com.aldenor.app.utils.SwapUtils
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.get

class ContactSupportFragment : BaseFragment() {

    override val viewModel: ContactSupportViewModel by lazy { get<ContactSupportViewModel>() }
    private val navArgs: ContactSupportArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentContactSupportBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The subscriptions are registered in onResume, so each resume adds a fresh pair through
        // addDisposable.
        addDisposable(viewModel.output.callSupport().subscribe {
            SwapUtils.copy(requireContext(), it)

            // If the report was already submitted, the thank-you screen follows; otherwise the
            // user just returns to the previous screen.
            if (navArgs.isReported) {
                NavigationUtils.navigate(this, IssueReportFlowGraphDirections.actionGlobalThankYouForReportingFragment())
            } else {
                NavigationUtils.popBackStack(this)
            }
        })

        addDisposable(viewModel.output.backPressed()
            .subscribe { NavigationUtils.popBackStack(this) })
    }
}
