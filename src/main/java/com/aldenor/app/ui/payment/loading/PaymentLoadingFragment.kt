/*
 * Shows a plain loading layout and, while resumed, moves on to the screen chosen by
 * PaymentLoadingViewModel's navigation events. ToggleFlagEvent leads to add payment and FlagEvent
 * to edit payment, each carrying the event's flag as the first-addition argument.
 * CloseNavigationEvent leads to the card list. SignUpTracker records the end of loading when the
 * navigation stream ends.
 */
package com.aldenor.app.ui.payment.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentLoadingBinding
import com.aldenor.app.tracking.SignUpTracker
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class PaymentLoadingFragment : BaseFragment() {
    override val viewModel: PaymentLoadingViewModel by inject()

    private val tracker: SignUpTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without binding the view model, so it shows nothing from
        // viewModel.
        return FragmentLoadingBinding.inflate(inflater, container, false).root
    }

    override fun onResume() {
        super.onResume()

        viewModel.navigator
            // When this is closed perform actions on the tracker
            .doFinally { tracker.trackLoadingFinished() }
            .subscribe { it ->
                when (it) {
                    is AppNavigationEvent.ToggleFlagEvent -> NavigationUtils.navigate(
                        this@PaymentLoadingFragment,
                        PaymentLoadingFragmentDirections.actionToAddPayment().setFirstAddition(it.flag)
                    )
                    is AppNavigationEvent.FlagEvent -> NavigationUtils.navigate(
                        this@PaymentLoadingFragment,
                        PaymentLoadingFragmentDirections.actionToEditPayment().setFirstAddition(it.flag)
                    )

                    is AppNavigationEvent.CloseNavigationEvent -> NavigationUtils.navigate(
                        this@PaymentLoadingFragment,
                        PaymentLoadingFragmentDirections.actionToCardListFragment()
                    )
                }
            }
            .track()
    }
}
