/*
 * Hosts the code-redeem screen: it inflates OptionBindingBase, hands it the injected view model as
 * its data, and routes back presses to the view model's closeScreen.
 */
package miverel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.HowToStep
import app.ui4.OptionBindingBase
import org.koin.android.ext.android.inject

class MiveRelCodeFragment : HowToStep() {
    override val viewModel: MiveRelCodeViewModel by inject()
    override val screenTag = "MiveRelCodeFragment"
    /**
     * Returning true marks the back press as handled here.
     */
    override val onBackAction: (() -> Boolean) = {
        viewModel.closeScreen()
        true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = OptionBindingBase.inflate(inflater, container, false)
        binding.setData(viewModel)
        return binding.root
    }
}
