/*
 * Hosts the damage-report Compose screen and forwards each screen callback to the Koin-provided
 * view model as a TorreTixAction. Once the view exists it sends one starting action, chosen from
 * the fragment arguments.
 */
package app.dortetix

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import org.koin.androidx.viewmodel.ext.android.viewModel

class TorreTixFragment : BaseComposeFragment<TorreTixAction, TorreTixScreenState>() {

    override val viewModel: TorreTixViewModel by viewModel()

    override val content: @Composable (TorreTixScreenState) -> Unit = {
        TorreTixScreen(
            it,
            onBack = { viewModel.onAction(TorreTixAction.Cancel) },
            onDamagePartSelected = { viewModel.onAction(TorreTixAction.DamagePartSelected(it)) },
            onCategorySelected = { viewModel.onAction(TorreTixAction.DamageCategorySelected(it)) },
            onSubmit = { viewModel.onAction(TorreTixAction.SubmitReport(it)) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 marks a missing code. Bundle.getInt is given -1 as its default, so an absent
        // argument gives -1.
        val vehicleCode = arguments?.getInt("vehicleCode", -1) ?: -1
        // For example, vehicleCode 42 with no reportEntryPoint gives StartWithVehicleCode(42,
        // PRE_RIDE), and no vehicleCode gives NavigateToQrScanner.
        val action = if (vehicleCode != -1) {
            val reportEntryPoint =
                arguments?.getParcelable<IssueReportEntryPoint>("reportEntryPoint")
                    ?: IssueReportEntryPoint.PRE_RIDE
            TorreTixAction.StartWithVehicleCode(vehicleCode, reportEntryPoint)
        } else {
            TorreTixAction.NavigateToQrScanner()
        }

        // This runs on every onViewCreated, so recreating the view sends the starting action
        // again.
        viewModel.onAction(action)
    }
}
