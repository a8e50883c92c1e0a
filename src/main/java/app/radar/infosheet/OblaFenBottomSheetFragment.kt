/*
 * Displays a Compose bottom sheet that renders the view model's state: the keep action navigates
 * back and the cancel action stops the radar task. Once the view exists, the sheet's behavior
 * state is set and its collapsed state is skipped.
 */
package app.radar.infosheet

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.oblafen.OblaFenRoute
import app.oblafen.OblaFenState
import app.ui.snackbar.BaseComposeBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class OblaFenBottomSheetFragment :
    BaseComposeBottomSheetFragment<OblaFenRoute, OblaFenState>() {
    override val viewModel: OblaFenViewModel by viewModel()
    override val content: @Composable (OblaFenState) -> Unit = { state ->
        OblaFenBottomSheetScreen(
            onKeepClicked = { viewModel.navigateBack() },
            onCancelClicked = { viewModel.stopRadarTask() },
            state = state,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early unless the dialog is a BottomSheetDialog, so the behavior changes apply
        // only to that dialog type.
        val d = dialog as? BottomSheetDialog ?: return
        val s = d.behavior ?: return
        s.setState(3)
        // Dragging the sheet down then skips the collapsed position and goes straight to hidden.
        s.setSkipCollapsed(true)
    }
}
