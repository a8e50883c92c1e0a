/*
 * Shows the log out confirmation as a bottom sheet. It inflates the two-button layout bound to the
 * injected ActionViewModel, passes view lifecycle calls on to it and dismisses itself when the
 * view model's navigator emits a close event. The navigator subscription is handed to the view
 * model's disposeOnDestroy, so its lifetime is tied to the view model's teardown and not to the
 * sheet.
 */
package app.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.TwoButtonLayoutBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseBottomSheetFragment
import org.koin.android.ext.android.inject
import routes.RouteTag

/** The sidebar's log out confirmation, on [ActionViewModel]; the router opens it for [LogoutSheet.Destination]. */
class LogoutSheet : BaseBottomSheetFragment() {

    private val viewModel: ActionViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TwoButtonLayoutBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ActionViewModel.onViewCreated reports the log out click to the sidebar events, so this
        // report happens each time the sheet's view is created.
        viewModel.onViewCreated()
        // Only CloseNavigationEvent is acted on here, and it is what the secondary (cancel) button
        // emits; any other navigator event is ignored.
        viewModel.disposeOnDestroy(viewModel.navigator.subscribe { event ->
            if (event is AppNavigationEvent.CloseNavigationEvent) dismiss()
        })
    }

    override fun onDestroyView() {
        viewModel.onDestroyView()
        super.onDestroyView()
    }

    object Destination : RouteTag
}
