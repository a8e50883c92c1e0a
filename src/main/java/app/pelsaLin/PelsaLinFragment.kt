/*
 * Fragment for the PelsaLin list screen. It creates the adapter when the view is ready, then
 * pushes each rendered state's items into it and wires the primary and secondary buttons to the
 * view model. The back arrow delegates to the activity's back handling.
 */
package app.pelsaLin

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.ui.snackbar.MviFragment
import mvi.ScreenLayout
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PelsaLinFragment : MviFragment<Unit, PelsaLinListState>() {

    override val viewModel: PelsaLinViewModel by viewModel()
    override val layoutRes = ScreenLayout.of(LayoutIds.pelsaLinFragment)
    /**
     * Nullable so the adapter is released with the view and recreated in onViewReady.
     */
    private var adapter: PelsaLinAdapter? = null

    override fun onViewReady(savedInstanceState: Bundle?) {
        adapter = PelsaLinAdapter()
        view?.findViewById<RecyclerView>(ViewIds.pelsaLinList)?.apply {
            // The label is needed because inside apply, adapter alone would mean the
            // RecyclerView's own property.
            adapter = this@PelsaLinFragment.adapter
        }
        view?.findViewById<OctopusNavBar>(ViewIds.navBar)?.setNavigationClickListener(::onBackClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun render(state: PelsaLinListState) {
        renderState(state)
    }

    private fun renderState(state: PelsaLinListState) {
        // Renders arriving while no view exists are dropped.
        val view = view ?: return
        adapter?.submitItems(state.items)
        (view.findViewById<View>(ViewIds.secondaryButton) as OctopusButtonSecondary).setOnClickListener {
            onSecondaryClick(it)
        }
        (view.findViewById<View>(ViewIds.primaryButton) as OctopusButtonPrimary).setOnClickListener {
            onPrimaryClick(it)
        }
    }

    private fun onSecondaryClick(view: View) {
        viewModel.onSecondaryButtonClick()
    }

    private fun onPrimaryClick(view: View) {
        viewModel.onPrimaryButtonClick()
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }
}
