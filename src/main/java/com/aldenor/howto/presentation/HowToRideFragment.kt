/*
 * Shows the how-to-ride screen by inflating a data-bound layout wired to a Koin-provided
 * presenter. The presenter is created lazily with HowToSource.Fragment and bound in onCreateView.
 * It is configured in onViewCreated from the fragment arguments, which must include a mode string
 * naming a HowToModeType constant.
 */
package com.aldenor.howto.presentation

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.aldenor.howto.contract.model.HowToConfig
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.howto.databinding.HowToFragmentBinding
import com.aldenor.howto.domain.model.HowToSource
import com.aldenor.octopus.common.OctopusColors
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.ui.base.BaseFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class HowToRideFragment : BaseFragment() {

    override val fragmentTag: String = "HowToRideFragment"

    override val presenter: HowToPresenter by lazy { getKoin().get { parametersOf(HowToSource.Fragment) } }

    /**
     * Always returns true after notifying the presenter.
     */
    override val dismissAction: () -> Boolean = {
        presenter.onDismiss()
        true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HowToFragmentBinding.inflate(inflater, container, false).apply {
            // Gives the binding a solid drawable in the OctopusColors background color, resolved
            // against the current context.
            background = ColorDrawable(ContextCompat.getColor(requireContext(), OctopusColors.background))
            presenter = this@HowToRideFragment.presenter
        }
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val arguments = requireArguments()
        val type = Vehicle.Type.fromRawValue(arguments.getString(TYPE_ARG))
        // A missing mode argument throws at the !! call. A string that names no HowToModeType
        // constant makes valueOf throw IllegalArgumentException.
        val modeType = arguments.getString(MODE_TYPE_ARG)!!.let { HowToModeType.valueOf(it) }
        // An UNKNOWN vehicle type gives a config with a null vehicle type instead of passing
        // UNKNOWN along.
        val config = if (type == Vehicle.Type.UNKNOWN) {
            HowToConfig.create(modeType, null, null)
        } else {
            HowToConfig.create(modeType, type, null)
        }
        presenter.setConfig(config)
    }

    companion object {
        private const val TYPE_ARG = "type"
        private const val MODE_TYPE_ARG = "mode"
    }
}
