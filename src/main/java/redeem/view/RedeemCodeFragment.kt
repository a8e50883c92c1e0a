/*
 * Hosts the voucher redemption screen by inflating a generic form binding and giving it the
 * injected view model as its data, which is also what the base fragment receives as the screen.
 */
package redeem.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui4.FormBindingBase
import org.koin.android.ext.android.inject
import app.ui.BaseFragment

class RedeemCodeFragment : BaseFragment() {

    private val viewModel: RedeemCodeViewModel by inject()

    override fun getScreenName() = "RedeemCodeFragment"

    override fun getScreen() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached to the container here, because the fragment system attaches the
        // returned view itself.
        val binding = FormBindingBase.inflate(inflater, container, false)
        binding.setData(viewModel)
        return binding.root
    }
}
