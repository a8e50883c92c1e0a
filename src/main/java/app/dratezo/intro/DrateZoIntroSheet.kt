/*
 * Shows the intro steps in a bottom sheet dialog. It inflates the pager binding, hands it the
 * injected view model, and dismisses itself when the view model's finishEvent fires. Once the view
 * exists, it records the intro as shown, using UNKNOWN when no source was passed. When the dialog
 * appears, configureSheet sets the sheet to a height fraction of 0.95.
 */
package app.dratezo.intro

import app.payment.analytics.PaymentAnalyticsContract
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.presentation.DrateZoIntroPresenter
import app.tracking.DrateZoAnalyticsTracker.DrateZoSource
import app.ui.binding.MainPagerBinding
import designsystem.FunctionalColors
import app.resources.IconDrawables
import org.koin.android.ext.android.inject
import app.resources2.setBottomSheetHeightFraction

class DrateZoIntroSheet(
    private val initialStep: DrateZoSource? = null,
) : BaseBottomSheetDialog(), DrateZoIntroPresenter {

    /**
     * Resolved lazily on first access and passed to the binding, so the layout and this sheet
     * share one view model instance.
     */
    override val screen by inject<DrateZoIntroViewModel>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val paymentTracker by inject<PaymentAnalyticsContract>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it has to run here and not
        // later.
        setStyle(STYLE_NORMAL, FunctionalColors.dialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = MainPagerBinding.inflate(inflater, container, false).apply {
            setBackground(ContextCompat.getDrawable(requireContext(), IconDrawables.headerIcon))
            setViewModel(this@DrateZoIntroSheet.screen)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        screen.finishEvent.observe(viewLifecycleOwner, Observer { dismiss() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog already exists by onViewCreated. configureSheet casts it to BottomSheetDialog
        // and throws if it is any other type.
        dialog?.setOnShowListener(::configureSheet)
        paymentTracker.trackDrateZoIntroShown(initialStep ?: DrateZoSource.UNKNOWN)
    }

    companion object {
        private fun configureSheet(di: DialogInterface) {
            val dialog = di as BottomSheetDialog
            dialog.setBottomSheetHeightFraction(0.95)
        }
    }
}
