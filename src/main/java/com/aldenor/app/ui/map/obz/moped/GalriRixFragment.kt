/*
 * Shows the relocation fee through a data-bound view model and relays between that view model and
 * the host activity. Once the view exists, the fee from the listener is pushed into
 * input.galriRix. While resumed, each output.galriRixAccepted value is forwarded to
 * finishWithAcceptance. The listener is held only from onAttach to onDetach, and the null checks
 * make later calls do nothing.
 */
package com.aldenor.app.ui.map.obz.moped

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentGalriRixBinding
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class GalriRixFragment : BaseFragment() {

    private lateinit var binding: FragmentGalriRixBinding
    override val viewModel: GalriRixViewModel by inject()
    private var listener: GalriRixListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement GalriRixListener, or attaching throws
        // ClassCastException.
        listener = context as GalriRixListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so no layout params from the container are
        // applied. The binding is kept for onViewCreated.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_relocation_fee, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        // Forces the view model's values onto the views now rather than on the next frame.
        binding.executePendingBindings()

        // Nothing is sent if the listener is already gone or returns null.
        listener?.getGalriRix()?.let { viewModel.input.galriRix.accept(it) }
    }

    override fun onResume() {
        super.onResume()

        addDisposable(viewModel.output.galriRixAccepted.subscribe {
            listener?.finishWithAcceptance(it)
        })
    }

    override fun onDetach() {
        // Cleared before super so no callback reaches an activity the fragment has left.
        listener = null
        super.onDetach()
    }

}
