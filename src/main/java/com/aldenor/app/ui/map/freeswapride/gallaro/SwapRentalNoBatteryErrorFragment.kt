/*
 * Error screen for a swap rental with no battery. It binds SwapRentalViewModel to its layout and,
 * once the view exists, feeds the navigation argument's data into the view model. On a refresh
 * event it leaves the screen in one of two ways, chosen by the argument's asMap() flag. The event
 * subscription is made on each resume and handed to addDisposable.
 */
package com.aldenor.app.ui.map.freeswapride.gallaro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.aldenor.app.databinding.FreeSwapNoBatteryErrorFragmentBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.get

class SwapRentalNoBatteryErrorFragment : BaseFragment() {
    override val viewModel: SwapRentalViewModel by lazy { get() }
    val args: SwapRentalArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FreeSwapNoBatteryErrorFragmentBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        viewModel.navigator
            .subscribe {
                when (it) {
                    is AppNavigationEvent.RefreshEvent -> {
                        // When asMap() is true the whole activity is finished; when it is false
                        // only this destination is popped, so the previous screen in the graph
                        // shows again.
                        when (args.asMap()) {
                            false -> findNavController().popBackStack()
                            true -> activity?.finish()
                        }
                    }
                }
            }.apply(::addDisposable)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends args.data() to the view model's viewCreated input. This runs after onCreateView
        // has already bound the view model to the layout.
        viewModel.input().also {
            it.viewCreated().accept(args.data())
        }
    }
}
