/*
 * Shows a full-screen, non-cancelable dialog while a ride is ending and dismisses it when its view
 * model signals closing. newInstance stores the Loading mode in the arguments bundle.
 * onViewCreated reads that mode back and hands it to the view model. It then subscribes to
 * closeSubject so that any emission dismisses the dialog.
 */
package app.gallaro.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding2.EndRideLoadingBinding
import app.resources.R
import app.result.subscribeSingle
import app.ui.BaseBottomSheetDialog
import org.koin.android.ext.android.inject

class EndRideLoadingDialog : BaseBottomSheetDialog() {

    private val viewModel by inject<EndRideLoadingViewModel>()

    override val screen: EndRideLoadingViewModel
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = EndRideLoadingBinding
            .inflate(inflater, container, false)

        // Hands the view model to the layout so its binding expressions can read from it.
        binding.viewModel = screen
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dialogs not built through newInstance have no such entry, and the cast to a non-null
        // type then throws.
        val loading = requireArguments().getSerializable(loadingScreen) as EndRideLoadingViewModel.Loading

        screen.closeForLoading(loading)

        screen.closeSubject.subscribeSingle {
            // Allowing state loss lets the dismiss go through even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }.addResumeSubscription()
    }

    companion object {

        private const val loadingScreen = "loading_screen"

        fun newInstance(
            loadingScreen: EndRideLoadingViewModel.Loading,
        ): BaseBottomSheetDialog = EndRideLoadingDialog().apply {
            // Back presses and outside taps cannot close the dialog, so only closeSubject ends it.
            isCancelable = false

            val arguments = Bundle()

            arguments.putSerializable(Companion.loadingScreen, loadingScreen)

            this.arguments = arguments
        }
    }
}
