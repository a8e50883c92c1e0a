/*
 * Hosts the variant-2 feedback flow inside an inner NavHostFragment. On creation it feeds the
 * vehicle code and happiness value from its navigation arguments into the view model. While
 * resumed it reacts to the view model's navigator events, either moving the inner host to the
 * chips or rate-us screen or finishing the activity. Each navigation event also records the
 * happiness value as an activity result.
 */
package com.aldenor.app.ui.issuereport.variant2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.aldenor.app.R
import com.aldenor.app.IssueReportVariant2FlowGraphDirections
import com.aldenor.app.databinding.IssueReportVariant2Binding
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ObservableUtils
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.get

class TorreTixHomeVariant2Fragment : BaseFragment() {

    override val viewModel: IssueReportVariant2ViewModel by lazy { get<IssueReportVariant2ViewModel>() }
    private val navArgs: TorreTixHomeArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onCreateView, so the view model holds both values before the
        // binding reads it.
        viewModel.output.vehicleCode().accept(navArgs.vehicleCode)
        viewModel.output.happinessValue().accept(navArgs.happinessValue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = IssueReportVariant2Binding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        // The subscription is added before super.onResume and is re-registered on every resume.
        addDisposable(ObservableUtils.toMain(viewModel.navigator).subscribe { appNavigationEvent ->
            val navHostFragment = childFragmentManager.findFragmentById(R.id.inner_nav_host_fragment) as? NavHostFragment

            when (appNavigationEvent) {
                is AppNavigationEvent.VehicleTorreTixVariant2 -> {
                    navHostFragment?.let { navHost ->
                        val currentId = navHost.findNavController().currentDestination?.id
                        // Skipping navigation when the chips screen is already current keeps
                        // repeated events from stacking another copy of it.
                        if (currentId != R.id.vehicleTorreTixChipsVariant2Fragment) {
                            val destination = IssueReportVariant2FlowGraphDirections.issueReportVariant2Flow(
                                appNavigationEvent.vehicleCode,
                                appNavigationEvent.happinessValue,
                                IssueReportEntryPoint.POST_RIDE
                            )
                            NavigationUtils.navigate(navHost, destination)
                        }
                    }
                    // The result code is RESULT_CANCELED, yet the caller still receives the chosen
                    // value under "happinessValueResult"; a later event overwrites it.
                    requireActivity().setResult(
                        Activity.RESULT_CANCELED,
                        Intent().apply {
                            putExtra("happinessValueResult", appNavigationEvent.happinessValue)
                        }
                    )
                }
                is AppNavigationEvent.ThankYouFragment -> {
                    navHostFragment?.let { navHost ->
                        val destination = IssueReportVariant2FlowGraphDirections.actionGlobalRateUs(appNavigationEvent.ratingSelection)
                        NavigationUtils.navigate(navHost, destination)
                    }
                    requireActivity().setResult(
                            Activity.RESULT_CANCELED,
                            Intent().apply {
                                // The rating selection is stored under the same extra key used for
                                // the happiness value.
                                putExtra("happinessValueResult", appNavigationEvent.ratingSelection)
                            }
                    )
                }
                is AppNavigationEvent.RefreshEvent -> {
                    // No result is set here, so the activity returns the last one recorded by an
                    // earlier event, if any.
                    requireActivity().finish()
                }
            }
        })
        super.onResume()
    }
}
