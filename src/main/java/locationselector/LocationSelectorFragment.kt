/*
 * Runs an address search screen. Typed text goes to the view model, and its state supplies both
 * the address list and, after a tap, the chosen address. render handles each state in two steps.
 * First it fills the list and publishes any chosen address as a fragment result. Then it runs any
 * pending navigation event and reports it consumed so it does not run twice. The nav bar's back
 * button and an address tap both lead, through the view model, to a NavigateBack event that pops
 * the activity's back stack.
 */
package locationselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.LayoutResolver
import app.ui.snackbar.MviFragment
import com.aldenor.octopus.widget.OctopusInputField
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.radar.R
import app.address.ui.AddressListAdapter as AddressAdapter
import app.radar.selection.SelectedLocation
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationSelectorFragment :
    MviFragment<LocationSelectorIntent, LocationSelectorState>() {

    override val layoutRes: Int = LayoutResolver.resolve(R.layout.fragment_location_selector)

    private var searchField: OctopusInputField? = null

    private var addressAdapter: AddressAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter sends taps straight to onAddressClicked. It is built before the view is
        // inflated so that onViewReady can attach it to the list.
        addressAdapter = AddressAdapter(viewModel::onAddressClicked)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchField = null
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        view?.findViewById<OctopusNavBar>(R.id.nav_bar)?.run {
            setNavigationClickListener(::onNavigationClick)
        }
        searchField = view?.findViewById<OctopusInputField>(R.id.search_field)?.apply {
            // Each text change is forwarded to the view model, which passes it to its provider's
            // search. Matches come back later as a new addressList in state, not from this call.
            setOnInputFieldTextChangedListener { text ->
                viewModel.onSearchTextChanged(text)
            }
            requestHintDebounce(500)
        }
        view?.findViewById<RecyclerView>(R.id.location_list)?.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = addressAdapter
            itemAnimator = DefaultItemAnimator()
        }
    }

    override val viewModel: LocationSelectorViewModel by viewModel<LocationSelectorViewModel>()

    override fun render(state: LocationSelectorState) {
        renderState(state)
        handleNavigation(state)
    }

    private fun renderState(state: LocationSelectorState) {
        // The list is replaced on every render. It starts empty because the view model's initial
        // state has an empty list.
        addressAdapter?.setItems(state.addressList)
        // selectedAddress stays set once an address is chosen, so every later render publishes the
        // same result again. Because renderState runs before handleNavigation, the result is set
        // before the back stack is popped.
        state.selectedAddress?.let { addressResult ->
            setFragmentResult(
                LOCATION_REQUEST_KEY,
                bundleOf(
                    LOCATION_BUNDLE_KEY to SelectedLocation(
                        addressResult.title,
                        addressResult.location.latitude,
                        addressResult.location.longitude
                    )
                )
            )
        }
    }

    private fun handleNavigation(state: LocationSelectorState) {
        state.consumeNavigationEvent { event ->
            if (event is LocationSelectorNavigationEvent.NavigateBack) {
                navigateBack()
            }
        }
    }

    // Runs the pending navigation event, then tells the view model it has been consumed.
    private fun LocationSelectorState.consumeNavigationEvent(
        action: (LocationSelectorNavigationEvent) -> Unit
    ) {
        locationSelectorNavigationEvent?.let {
            action(it)
            // The view model's handleViewEvent answers ConsumeNavigation with clearNavigation. The
            // next render then finds no event, so the back stack is popped once per event.
            viewModel.sendEvent(LocationSelectorIntent.ConsumeNavigation)
        }
    }

    /**
     * A back click only records NavigateBack. selectedAddress stays null unless an address was
     * tapped, so plain back publishes no result.
     */
    private fun onNavigationClick(view: View) {
        viewModel.onBackClicked()
    }

    private fun navigateBack() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    companion object {
        private const val LOCATION_REQUEST_KEY: String = "LOCATION_REQUEST_KEY"
        private const val LOCATION_BUNDLE_KEY: String = "LOCATION_BUNDLE_KEY"
    }
}
