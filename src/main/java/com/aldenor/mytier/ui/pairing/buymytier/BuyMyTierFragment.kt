/*
 * Shows the purchase screen during pairing by inflating a binding that holds the injected view
 * model. While the fragment is resumed, it also reacts to that view model's navigation events. An
 * OpenWebsite event opens a fixed shop page through the hosting activity, and a NavigateUp event
 * pops the navigation stack.
 */
package com.aldenor.mytier.ui.pairing.buymytier

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.aldenor.mytier.databinding.BuyMyTierFragmentBinding
import com.aldenor.mytier.ui.navigation.MyTierNavigationEvent
import com.aldenor.mytier.util.openUrl
import com.aldenor.shell.ui.base.BaseFragment
import com.aldenor.shell.ui.navigation.NavigationEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

/**
 * Offers the product for purchase: opens its web page in the browser or
 * navigates back, depending on the view model's navigation events.
 */
class BuyMyTierFragment : BaseFragment() {
    override val viewModel: BuyMyTierViewModel by inject()

    override val screenName: String = "BuyMyTierFragment"

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return BuyMyTierFragmentBinding.inflate(inflater).apply {
            // The qualified this is needed because inside apply the name viewModel resolves to the
            // binding's own property, not the fragment's.
            viewModel = this@BuyMyTierFragment.viewModel
        }.root
    }

    override fun onResume() {
        super.onResume()

        // Subscribing in onResume means events are handled only after the fragment resumes; the
        // subscription is handed to the base class through addDisposable.
        addDisposable(
            viewModel.navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigationEvent: NavigationEvent ->
                    when (navigationEvent) {
                        is MyTierNavigationEvent.OpenWebsite -> {
                            // The activity is null while the fragment is detached, and in that
                            // case the event is silently dropped.
                            activity?.let { activity -> activity.openUrl("https://shop.example/?utm_source=app&utm_medium=in-app&utm_campaign=main") }
                        }
                        is MyTierNavigationEvent.NavigateUp -> {
                            findNavController().navigateUp()
                        }
                    }
                }
        )
    }
}
