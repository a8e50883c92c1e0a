package com.aldenor.app.ui.unpaidinvoice.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseFragment
import app.ui.BaseViewModel
import app.ui.binding4.ItemBinding
import app.ui.invoice.ActionViewModel
import app.ui.invoice.UnpaidInvoiceResultFragmentArgs
import com.aldenor.ui.util.navigate
import org.koin.android.ext.android.getKoin
import unpaidinvoice.flow.PaymentState

class UnpaidInvoiceResultFragment : BaseFragment() {

    private val viewModelLazy: Lazy<ActionViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<ActionViewModel>()
        }

    override fun getScreenName() = "UnpaidInvoiceResultFragment"

    override fun getScreen(): BaseViewModel = getViewModel()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val binding = ItemBinding
            .inflate(inflater, container, false)
        binding.setViewModel(getViewModel())

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // invoiceId is null when there are no arguments, and the view model then receives no
        // input.
        val invoiceId = arguments?.let {
            val args = UnpaidInvoiceResultFragmentArgs.fromBundle(it)
            args.invoiceId
        }
        if (invoiceId != null) {
            getViewModel().invoiceIdSubject.accept(invoiceId)
        }

        // This navigation subscription is made in onResume and added as a create subscription, so
        // it is released on pause.
        val navDisposable = getViewModel().navigationEvents.subscribe { event ->
            when (event) {
                is PaymentState.Map -> {
                    // Opens the map with no argument and then finishes this activity so it is not
                    // left behind it.
                    navigate(UnpaidInvoiceResultFragmentDirections.actionToMapActivity(null))
                    activity?.finish()
                }

                is PaymentState.Empty -> {
                    // Stays in this activity and only moves to the overview fragment.
                    navigate(UnpaidInvoiceResultFragmentDirections.actionToOverViewFragment())
                }
            }
        }
        navDisposable.addCreateSubscription()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getViewModel() : ActionViewModel {
        return viewModelLazy.value
    }
}
