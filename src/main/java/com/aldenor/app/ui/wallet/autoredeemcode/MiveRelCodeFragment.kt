/*
 * Shows a code screen bound to its injected view model and routes back presses to the view model's
 * back function. From each resume, it finishes the host activity when the navigator emits a
 * refresh event.
 */
package com.aldenor.app.ui.wallet.autoredeemcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentMiveRelCodeBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject
import kotlin.reflect.KFunction

class MiveRelCodeFragment : BaseFragment() {
    override val viewModel: MiveRelCodeViewModel by inject()
    /**
     * Binding this reference reads viewModel, so the injection resolves when the fragment is
     * constructed rather than on first use.
     */
    override val backAction: KFunction<Unit> = viewModel::back

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentMiveRelCodeBinding.inflate(inflater, container, false).apply {
            vm = viewModel
        }.root
    }

    override fun onResume() {
        super.onResume()

        // Event types other than a refresh event are ignored.
        val navigatorDisposable = viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.RefreshEvent -> activity?.finish()
            }
        }
        addDisposable(navigatorDisposable)
    }
}
