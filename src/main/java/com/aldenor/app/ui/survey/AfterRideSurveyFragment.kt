/*
 * Shows the after-ride survey screen with an injected view model bound to the layout. It gives
 * that view model the rental from the navigation arguments and goes back one destination whenever
 * the view model's finish event fires.
 */
package com.aldenor.app.ui.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.aldenor.app.databinding.FragmentAfterRideSurveyBinding
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class AfterRideSurveyFragment : BaseFragment() {

    val args: AfterRideSurveyFragmentArgs by navArgs()

    override val viewModel by inject<AfterRideSurveyViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAfterRideSurveyBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on each view creation, so the rental is handed over again whenever the view is
        // rebuilt.
        viewModel.setRental(args.rental)
        viewModel.finishEvent
            .observe(viewLifecycleOwner, {
                findNavController().navigateUp()
            })
    }
}
