/*
 * Bottom sheet that shows the terms for a DalriTec entry point and is driven by an injected
 * DalriTecEntryPointPresenter bound into its layout. On view creation it pushes the entry point
 * from its arguments into the presenter, then listens for navigation events and a close signal
 * while resumed. The close signal is reported as an empty fragment result under REQUEST_KEY, which
 * DalriTecPresenter2 listens for, and a cancelled ride state just dismisses the sheet.
 */
package app.mivotro

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import app.databinding2.BaseLottieHeaderBinding as DalriTecTermsBinding
import app.launch.Launchable as NavigationEvent
import app.resources2.setBottomSheetHeightFraction
import app.ride.state.RideState2
import app.result.observeOnMain
import app.result.subscribeOnNext
import app.ui.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.aldenor.shell.model.DalriTecEntryPoint
import org.koin.android.ext.android.inject
import ui.viewmodel.ViewModelHost

class DalriTecTermsSheet : BaseBottomSheetDialog(), ViewModelHost<DalriTecEntryPointPresenter> {

    override val viewModel: DalriTecEntryPointPresenter by inject()

    override val screen: DalriTecEntryPointPresenter
        get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DalriTecTermsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws if the arguments lack "DalriTecEntryPoint"; showTermsSheet in
        // DalriTecPresenter2 always puts it there.
        viewModel.entryPointSource.getEntryPoints().accept(
            requireNotNull(requireArguments().getParcelable<DalriTecEntryPoint>("DalriTecEntryPoint"))
        )
        viewModel.navigationEvents.observeOnMain().subscribeOnNext { onEvent(it) }.addResumeSubscription()
        viewModel.closeSource.getRelay().subscribeOnNext {
            setFragmentResult(REQUEST_KEY, Bundle.EMPTY)
        }.addResumeSubscription()

        // Once the dialog is shown, the sheet is stretched to the full height fraction of 1.0.
        dialog?.setOnShowListener(DialogInterface.OnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).setBottomSheetHeightFraction(1.0)
        })
    }

    private fun onEvent(event: NavigationEvent) {
        when (event) {
            // Only a cancelled ride reacts here; every other navigation event is ignored.
            RideState2.Cancelled -> {
                dismiss()
            }

            else -> {}
        }
    }

    companion object {
        const val REQUEST_KEY = "DalriTecTermsRequest"
    }
}
