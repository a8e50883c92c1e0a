/*
 * Shows the screen for a finished battery swap and binds it to a view model taken from Koin. Once
 * the view exists, the swap id and swap state from the navigation arguments are passed to the view
 * model. While resumed, the fragment listens to the view model's navigator and closes the hosting
 * activity when asked to open notifications or help. The host reference is held only between
 * attach and detach.
 */
package com.aldenor.app.ui.batteryswap.swapcompleated

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentSwapCompletedBinding
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.getKoin

class SwapCompletedFragment : BaseFragment() {

    /**
     * Created on first access, not at construction, so the Koin lookup happens when the binding or
     * the lifecycle callbacks first touch it.
     */
    override val viewModel: SwapCompletedViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<SwapCompletedViewModel>() }
    private var host: BatterySwapHost? = null

    /**
     * An empty lambda, so nothing runs when this fragment's back action is invoked.
     */
    override val backAction: () -> Unit = {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the attaching activity does not implement
        // BatterySwapHost.
        host = context as BatterySwapHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentSwapCompletedBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onResume() {
        super.onResume()
        // The subscription is made on each resume and handed to addDisposable.
        addDisposable(
            viewModel.navigator.subscribe {
                when (it) {
                    is AppNavigationEvent.OpenNotificationsEvent, is AppNavigationEvent.OpenHelpEvent -> {
                        // Both events end the whole activity rather than navigating inside it.
                        activity?.finish()
                    }
                    else -> { }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle, neither setter is called and the view model keeps its own
        // defaults.
        arguments?.let {
            // The id is set before the state, and the bundle is parsed separately for each value.
            viewModel.setSwapId(SwapCompletedFragmentArgs.fromBundle(it).swapId)
            viewModel.setSwapState(SwapCompletedFragmentArgs.fromBundle(it).swapState)
        }
    }
}
