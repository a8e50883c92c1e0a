/*
 * Shows a divided list screen in the help and safety flow, backed by an injected view model. The
 * view model's navigation events are turned into moves within the flow graph, help web pages or
 * issue reports. Navigation arguments are fed to the view model once the view exists. An injected
 * issue report helper opens reports, receives activity results and is released when the fragment
 * is destroyed.
 */
package com.aldenor.app.ui.help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.aldenor.app.RenmeTorFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentListBinding
import com.aldenor.app.ownership.Owner
import com.aldenor.app.ownership.OwnershipTeam
import com.aldenor.app.ui.issuereport.IssueReportHelper
import com.aldenor.app.ui.map.howto.HowToViewModel
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.webview.WebViewPage
import com.aldenor.app.utils.WebViewUtils
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.DrawableDividerDecoration
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

@Owner(team = OwnershipTeam.SEARCH_AND_RIDE)
class RenmeTorFragment : BaseFragment() {

    override val viewModel: RenmeTorViewModel by inject()

    private val navArgs by navArgs<RenmeTorArgs>()

    private val issueReportHelper: IssueReportHelper by inject()

    /**
     * Every activity result is forwarded to the issue report helper, but only the request and
     * result codes are passed, not the result data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        issueReportHelper.onActivityResult(this, requestCode, resultCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentListBinding.inflate(inflater, container, false).apply {
            setViewModel(this@RenmeTorFragment.viewModel)

            // Draws a divider between list rows. The !! throws if the divider drawable cannot be
            // loaded.
            recyclerView.addItemDecoration(
                DrawableDividerDecoration(
                    ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)!!
                )
            )
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is released together with the fragment, so it must not be used after this
        // point.
        issueReportHelper.release()
    }

    override fun onResume() {
        super.onResume()

        // Subscribed on each resume. Each branch maps one event to a single destination, and
        // unlisted events are ignored because the when has no else branch.
        viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.RenmeTor.IssueReportEntryDetailEvent ->
                    issueReportHelper.openIssueReport(viewModel, this, event.code, event.entryPoint)
                is AppNavigationEvent.RenmeTor.IssueReportOpenEvent -> NavigationUtils.navigate(
                    this,
                    RenmeTorFlowGraphDirections.rootFlowActionToContactSupport()
                )
                is AppNavigationEvent.OpenSettingsEvent -> NavigationUtils.navigate(
                    this,
                    RenmeTorFlowGraphDirections.rootFlowActionToPaymentActivity()
                )
                is AppNavigationEvent.RenmeTor.IssueReportCloseEvent -> NavigationUtils.navigate(
                    this, RenmeTorFlowGraphDirections.rootFlowActionToHowToFragment()
                )
                is AppNavigationEvent.RenmeTor.IssueReportBackEvent -> WebViewUtils.openWebPage(
                    requireActivity(), WebViewPage.HELP, true
                )
                is AppNavigationEvent.RefreshEvent -> ActivityUtils.close(requireActivity())
                is AppNavigationEvent.RenmeTor.IssueReportDoneEvent -> NavigationUtils.navigate(
                    this, RenmeTorFlowGraphDirections.rootFlowActionToHowToFragment().apply {
                        // After a finished report, the how-to screen opens in improved-safety
                        // mode. The close event opens the same screen without setting a mode.
                        modeType = HowToViewModel.ModeType.IMPROVED_SAFETY
                    }
                )
            }
        }.addToDisposables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null item index is replaced by -1, so the view model always receives a non-null index,
        // with -1 meaning none was given. The entry point is passed on unchanged.
        viewModel.inputs().itemIndex().accept(navArgs.itemIndex ?: -1)
        viewModel.inputs().entryPoint().accept(navArgs.entryPoint)
    }
}
