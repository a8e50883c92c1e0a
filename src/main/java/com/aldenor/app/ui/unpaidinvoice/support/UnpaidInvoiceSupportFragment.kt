package com.aldenor.app.ui.unpaidinvoice.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.aldenor.app.databinding.FragmentUnpaidInvoiceSupportBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ActivityUtils
import com.aldenor.app.utils.SwapUtils
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

/**
 * Forwards the view model's navigation events to phone, browser or back navigation; the binding
 * reads its state from the same injected view model.
 */
class UnpaidInvoiceSupportFragment: BaseFragment() {
    private val viewModel by inject<UnpaidInvoiceSupportViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentUnpaidInvoiceSupportBinding.inflate(inflater, container, false).apply {
            vm = viewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addDisposable(
            viewModel.navigator.subscribe {
                when (it) {
                    is AppNavigationEvent.PhoneCallEvent -> {
                        // The activity can be null once the fragment is detached, in which case
                        // the dial request is dropped rather than crashing.
                        activity?.let { activity ->
                            SwapUtils.dialPhone(activity, it.phoneNumber)
                        }
                    }

                    is AppNavigationEvent.WebViewEvent -> {
                        activity?.let { activity ->
                            ActivityUtils.openUrl(activity, it.siteToOpen)
                        }
                    }

                    is AppNavigationEvent.RefreshEvent -> findNavController().navigateUp()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun provideViewModel(): UnpaidInvoiceSupportViewModel = viewModel
}
