package redeem.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentRedeemCodeBinding
import org.koin.android.ext.android.inject
import ui.BaseFragment

class RedeemCodeFragment : BaseFragment() {

    private val viewModel: RedeemCodeViewModel by inject()

    override val screenName = "RedeemCodeFragment"

    override val viewModelBase get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is not attached to the container here; the fragment machinery adds the
        // returned root itself.
        val binding = FragmentRedeemCodeBinding.inflate(inflater, container, false)
        // Layout bindings read and write the injected view model directly.
        binding.viewModel = viewModel
        return binding.root
    }
}
