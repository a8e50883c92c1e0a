/*
 * Shows an intro screen from a data-bound layout tied to an injected view model, painted with the
 * primary background colour, and closes its host activity when that view model emits a refresh
 * event. Dismissing the fragment runs the view model's dismiss handler.
 */
package com.aldenor.app.ui.dratezo.intro

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentDrateZoIntroBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import org.koin.android.ext.android.inject

class DrateZoIntroFragment : BaseFragment() {

    override val viewModel: DrateZoIntroViewModel by inject()

    override val dismissAction: () -> Unit = { viewModel.onDismiss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDrateZoIntroBinding.inflate(inflater, container, false).apply {
            setBackground(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.primaryBackground)))
            setViewModel(this@DrateZoIntroFragment.viewModel)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The subscription is made on each resume and added to the disposables. Only RefreshEvent
        // is handled, and any other event is ignored because the when has no else branch.
        viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.RefreshEvent -> ActivityUtils.close(requireActivity())
            }
        }.addToDisposables()
    }
}
