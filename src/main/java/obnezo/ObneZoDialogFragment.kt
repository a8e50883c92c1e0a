/*
 * Shows a bottom sheet explaining why a ride can't end here, for an ObneZo passed in the fragment
 * arguments. newInstance stores the ObneZo in the arguments, and onViewCreated reads it back,
 * hands it to the view model and expands the sheet. On resume the fragment subscribes to the view
 * model's states, which it renders through bindObneZoContent, and to its dismiss signal, which
 * closes the sheet. bindObneZoContent chooses the title, description, static image or Lottie
 * animation, and button text from the ObneZo case and the restricted-city flag, then reports the
 * content as loaded to the idling tracker.
 */
package obnezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.endride.R
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.resources.AnimationIds
import app.resources.DialogTheme
import app.resources.ResourceIds
import app.result.subscribeOnNext
import app.ui.BaseBottomSheetDialog
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.ui.obnezo.ObneZo
import androidx.core.content.ContextCompat
import app.koin.ext.getComponentScope

class ObneZoDialogFragment : BaseBottomSheetDialog() {

    /**
     * Resolved from the component scope on first use; the synchronized lazy runs the lookup only
     * once, even if two threads touch it first together.
     */
    override val screen: ObneZoViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getComponentScope().get<ObneZoViewModel>()
    }

    /**
     * Told after every bind that the content is loaded.
     */
    val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getComponentScope().get<IdlingResourceManager>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog theme only takes effect if setStyle runs before the dialog is created, which
        // is why it happens in onCreate.
        setStyle(STYLE_NORMAL, DialogTheme.obneZoDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.zone_error_dialog_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Every state rebinds the whole sheet; the cast requires the layout's root to be a
        // ViewGroup.
        screen.viewState.subscribeOnNext { viewState ->
            bindObneZoContent(requireView() as ViewGroup, viewState.obneZo, viewState.restrictedCity)
        }.addCreateSubscription()
        // Fired by the close button's emitDismiss.
        screen.dismissSignal.subscribeOnNext {
            dismiss()
        }.addCreateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the argument is missing or is not a ObneZo.
        val obneZo = requireArguments().getSerializable(KEY_ZONE_ERROR) as ObneZo
        // The relay behind this keeps the value, so the view model's later read of the first
        // ObneZo gets it.
        screen.submitObneZo(obneZo)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Opening fully and skipping the collapsed state means a downward drag hides the sheet
            // instead of stopping halfway.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // closeButton is also the primary button that bindObneZoContent relabels, so whatever its
        // text says, a tap dismisses.
        view.findViewById<View>(R.id.closeButton)
            .setOnClickListener { screen.emitDismiss() }
    }

    /**
     * In the two cases that branch on restrictedCity, true shows the static ic_4g image with the
     * animation gone, and false shows the parking animation with the image gone. InNoParkingZone
     * and OutOfBusinessZone never set the description, so it keeps its earlier text.
     */
    private fun bindObneZoContent(view: ViewGroup, obneZo: ObneZo?, restrictedCity: Boolean) {
        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        val animationView = view.findViewById<LottieAnimationView>(R.id.image)
        val imageView = view.findViewById<ImageView>(R.id.image_dismiss)
        val primaryButton = view.findViewById<OctopusButtonPrimary>(R.id.closeButton)
        // Button label for every case except MandatoryParkingZoneCapacityReached, which uses its
        // own.
        val buttonText = view.context.getText(ResourceIds.gotIt)
        // A null ObneZo sets no text and only pauses the animation.
        if (obneZo != null) {
            when (obneZo) {
                ObneZo.OutOfMandatoryParkingZone -> {
                    title.text = view.context.getText(ResourceIds.outOfMandatoryParkingZone)
                    primaryButton.text = buttonText
                    if (restrictedCity) {
                        description.text = view.context.getText(ResourceIds.endARideInAParkingZone)
                        imageView.visibility = View.VISIBLE
                        imageView.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_4g))
                        animationView.visibility = View.GONE
                    } else {
                        description.text = view.context.getText(ResourceIds.openRideInDesignatedAreas)
                        imageView.visibility = View.GONE
                        animationView.visibility = View.VISIBLE
                        animationView.setAnimation(R.raw.parking_lottie)
                    }
                }
                ObneZo.InNoParkingZone -> {
                    imageView.visibility = View.GONE
                    animationView.visibility = View.VISIBLE
                    title.text = view.context.getText(ResourceIds.notAllowedToPark)
                    animationView.setAnimation(R.raw.map_pins_lottie)
                    primaryButton.text = buttonText
                }
                ObneZo.OutOfBusinessZone -> {
                    imageView.visibility = View.GONE
                    animationView.visibility = View.VISIBLE
                    title.text = view.context.getText(ResourceIds.outOfReg)
                    animationView.setAnimation(AnimationIds.outOfBusinessZone)
                    primaryButton.text = buttonText
                }
                ObneZo.InNoParkingZoneWhilePaused -> {
                    imageView.visibility = View.GONE
                    animationView.visibility = View.VISIBLE
                    title.text = view.context.getText(ResourceIds.notAllowedToParkPaused)
                    description.text = view.context.getText(ResourceIds.notAllowedToParkPausedSub)
                    animationView.setAnimation(R.raw.map_pins_lottie)
                    primaryButton.text = buttonText
                }
                ObneZo.OutOfMandatoryParkingZoneWhilePaused -> {
                    title.text = view.context.getText(ResourceIds.outOfMandatoryParkingZonePaused)
                    primaryButton.text = buttonText
                    if (restrictedCity) {
                        description.text = view.context.getText(ResourceIds.endARideInAParkingZonePaused)
                        imageView.visibility = View.VISIBLE
                        imageView.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_4g))
                        animationView.visibility = View.GONE
                    } else {
                        description.text = view.context.getText(ResourceIds.openRideInDesignatedAreasPaused)
                        imageView.visibility = View.GONE
                        animationView.visibility = View.VISIBLE
                        animationView.setAnimation(R.raw.parking_lottie)
                    }
                }
                // The one case with a different button label, and it always uses the static image,
                // whatever restrictedCity is.
                ObneZo.MandatoryParkingZoneCapacityReached -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_parking_spot_taken))
                    animationView.visibility = View.GONE
                    title.text = view.context.getText(ResourceIds.notAllowedToParkHere)
                    description.text = view.context.getText(ResourceIds.parkingLotFullDesc)
                        val buttonText2 = view.context.getText(ResourceIds.tryNearbyParkingZones)
                        primaryButton.text = buttonText2
                    }
            }

            // This runs in every non-null case, including those where the animation view is GONE.
            animationView.playAnimation()
        } else {
            animationView.pauseAnimation()
        }

        // Runs for both null and non-null input, so idle is reported after each bind.
        tracker.onIdle(IdleType.ObneZoLoaded)
    }

    companion object {
        /**
         * Argument key for the ObneZo read in onViewCreated.
         */
        private const val KEY_ZONE_ERROR = "zone_error"

        /** The sheet for [obneZo], under the key it reads. */
        fun newInstance(obneZo: ObneZo): ObneZoDialogFragment = ObneZoDialogFragment().apply {
            // Fragment arguments survive recreation, so onViewCreated can read the ObneZo back
            // from them.
            arguments = Bundle().apply { putSerializable(KEY_ZONE_ERROR, obneZo) }
        }
    }
}
