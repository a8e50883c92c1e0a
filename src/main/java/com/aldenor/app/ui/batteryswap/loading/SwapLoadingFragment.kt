/*
 * Shows a loading screen bound to SwapLoadingViewModel. Once the view exists, it builds a host
 * from the message in the navigation arguments and gives it to the view model's loadHost. Because
 * backAction is empty, a back action runs nothing.
 */
package com.aldenor.app.ui.batteryswap.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentSwapLoadingBinding
import com.aldenor.app.utils.SwapUtils
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class SwapLoadingFragment : BaseFragment() {
    override val viewModel: SwapLoadingViewModel by inject()
    override val backAction: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSwapLoadingBinding.inflate(inflater, container, false)
            .apply { vm = viewModel }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, no host is built and loadHost is never called.
        arguments?.let { _args ->
            val args = SwapLoadingFragmentArgs.fromBundle(_args)
            // requireContext throws if the fragment is not attached. Here it runs inside
            // onViewCreated.
            SwapUtils.createHost(requireContext(), args.message)
                .also(viewModel::loadHost)
        }
    }
}
