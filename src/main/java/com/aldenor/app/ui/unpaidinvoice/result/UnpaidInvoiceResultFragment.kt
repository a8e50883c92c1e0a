package com.aldenor.app.ui.unpaidinvoice.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentUnpaidInvoiceResultBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.navigate
import org.koin.android.ext.android.getKoin

class UnpaidInvoiceResultFragment : BaseFragment() {

    private val viewModelLazy: Lazy<UnpaidInvoiceResultViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<UnpaidInvoiceResultViewModel>()
        }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val binding = FragmentUnpaidInvoiceResultBinding
            .inflate(inflater, container, false)
        binding.vm = getViewModel()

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
            getViewModel().input.accept(invoiceId)
        }

        // This navigation subscription is made in onResume but added as a create disposable, so
        // each resume adds another live subscriber until that set is cleared.
        val navDisposable = getViewModel().navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.PreselectionResultEvent,
                AppNavigationEvent.RefreshEvent -> {
                    // PreselectionResultEvent and RefreshEvent both open the map with no argument
                    // and then finish this activity so it is not left behind it.
                    navigate(UnpaidInvoiceResultFragmentDirections.actionToMapActivity(null))
                    activity?.finish()
                }

                is AppNavigationEvent.OpenCommunityEvent -> {
                    // OpenCommunityEvent stays in this activity and only moves to the overview
                    // fragment.
                    navigate(UnpaidInvoiceResultFragmentDirections.actionToOverViewFragment())
                }
            }
        }
        addCreateDisposable(navDisposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getViewModel() : UnpaidInvoiceResultViewModel {
        return viewModelLazy.value
    }
}
