/*
 * Shows a list screen driven by a view model: onViewReady creates the adapter and wires the back
 * button and list, and render switches the loading overlay, recolors the status bar and header,
 * and passes items to the adapter. The adapter exists only from onViewReady until onDestroyView,
 * so a render outside that window does not update the list.
 */
package shop.list

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.ui.snackbar.MviFragment
import app.ui.snackbar.MviView

import com.aldenor.octopus.widget.OctopusIcon

import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopListFragment : MviFragment<Unit, ShopListState>() {
    override val layoutRes: Int = MviView.Requirements.requireNonZero(LayoutIds.fragmentShopList)
    override val viewModel: ShopListViewModel by viewModel()

    private var adapter: ShopListAdapter? = null

    override fun onViewReady(savedInstanceState: Bundle?) {
        adapter = ShopListAdapter()

        // Toolbar back button
        view?.findViewById<OctopusIcon>(ViewIds.backButton)
            ?.setOnClickListener { viewModel.onBackPressed() }

        // RecyclerView setup
        view?.findViewById<RecyclerView>(ViewIds.itemList)?.apply {
            adapter = this@ShopListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops auto-scrolling before the reference is dropped, so later render calls skip
        // setItems.
        adapter?.cancelAutoScroll()
        adapter = null
    }

    override fun render(state: ShopListState) {
        // Loading overlay
        view?.findViewById<LinearLayout>(ViewIds.loadingContainer)
            ?.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // The list always has the opposite visibility of the loading container: isLoading true
        // shows the overlay and hides the list.
        view?.findViewById<RecyclerView>(ViewIds.itemList)
            ?.visibility = if (state.isLoading) View.GONE else View.VISIBLE

        applyThemeColor(state.uiState.headerColor)

        adapter?.setItems(state.uiState.items)
    }

    // Apply color theme to the status bar and the header
    fun applyThemeColor(colorRes: Int) {
        // colorRes is a color resource id, resolved here into a color int.
        val color = ContextCompat.getColor(requireContext(), colorRes)
        requireActivity().window.apply {
            // The window must draw system bar backgrounds for statusBarColor to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
        view?.findViewById<LinearLayout>(ViewIds.headerContainer)
            ?.setBackgroundColor(color)
    }
}
