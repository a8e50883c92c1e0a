/*
 * Displays the fee screen and connects its view model to the host activity. On attach the host is
 * taken as GalriRixProvider. On each resume the provider's fee, message and label go into the view
 * model as the fee, ride id and request code, and every confirmation result goes back to the
 * provider's setFeeEnabled, which in the shown host finishes the activity. The binding is inflated
 * in onCreateView and gets the view model in onViewCreated, so it exists before that step.
 */
package com.aldenor.galririx.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.BaseFragment
import org.koin.android.ext.android.inject
import relocation.GalriRixProvider
import relocationbinding.GalriRixBinding
import galririx.GalriRixLayouts
import app.result.subscribeSingle

class GalriRixFragment : BaseFragment() {

    override fun getScreenName() = "GalriRixFragment"

    private val viewModel: GalriRixViewModel by inject()

    private var galriRixProvider: GalriRixProvider? = null

    lateinit var binding: GalriRixBinding

    override fun getScreen(): GalriRixViewModel = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement GalriRixProvider, or this cast throws
        // ClassCastException on attach.
        galriRixProvider = context as GalriRixProvider
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(layoutInflater, GalriRixLayouts.FRAGMENT, null, false)
        return binding.root
    }

    override fun onDetach() {
        // Clearing the reference keeps later callbacks from reaching a detached activity; the safe
        // calls in onResume then skip all provider work.
        galriRixProvider = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        galriRixProvider?.getGalriRix()?.let {
            viewModel.feeSource.feeStream().accept(it)
        }

        galriRixProvider?.getFeeMessage()?.let {
            viewModel.rideId = it
        }

        galriRixProvider?.getFeeLabel()?.let {
            viewModel.requestCode = it
        }

        // Values are forwarded only while the provider is attached, because the call goes through
        // the nullable reference.
        viewModel.confirmationSource.confirmationStream()
            .subscribeSingle {
                galriRixProvider?.setFeeEnabled(it)
            }
            .addCreateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(this.viewModel)
        binding.executePendingBindings()
    }

}
