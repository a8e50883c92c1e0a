package com.aldenor.app.ui.unpaidinvoice.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.BaseFragment
import app.ui.BaseViewModel
import com.aldenor.app.databinding.FragmentUnpaidInvoiceSupportBinding
import org.koin.android.ext.android.inject
import support2.CustomerSupportPresenter
import unpaidinvoice.flow.PaymentState

/**
 * Forwards the view model's navigation events to back navigation (the support chat and the phone call go
 * through its router); the binding reads its state from the same injected view model.
 */
class UnpaidInvoiceSupportFragment: BaseFragment() {
    private val viewModel by inject<CustomerSupportPresenter>()

    override fun getScreenName() = "UnpaidInvoiceSupportFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentUnpaidInvoiceSupportBinding.inflate(inflater, container, false).apply {
            vm = viewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.navigationEvents.subscribe {
            when (it) {
                is PaymentState.Idle -> findNavController().navigateUp()
            }
        }.addResumeSubscription()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreen(): BaseViewModel = viewModel
}
