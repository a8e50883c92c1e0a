/*
 * Shows the screen after a voucher code has been redeemed, bound to a RedeemCodeViewModel from
 * Koin. On resume it pushes the voucher from its arguments into the view model's voucher relay and
 * listens on the redeem relay. After each redeem signal and a delay, it fades in the two buttons.
 * Separately, once the view is created, a timer starts the success Lottie animation and the
 * IdlingResourceManager is told the redeemed state has been reached. Both Rx subscriptions are
 * registered through addCreateSubscription.
 */
package app.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import app.ui4.PanelBindingBase
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.get
import redeemcode.R
import app.result.subscribeSingle
import app.schedulers.SchedulerProvider
import app.ui.BaseFragment
import voucher.Voucher

class RedeemCodeSuccessFragment : BaseFragment() {

    override fun getScreenName(): String = "RedeemCodeSuccessFragment"
    /**
     * Resolved from Koin on first use; the layout binding and getScreen share this same instance.
     */
    private val viewModel: RedeemCodeViewModel by lazy(SYNCHRONIZED) {
        get<RedeemCodeViewModel>()
    }

    /**
     * Only used to call onIdle once the success view exists.
     */
    private val analytics: IdlingResourceManager by lazy(SYNCHRONIZED) {
        get<IdlingResourceManager>()
    }

    private val schedulers: SchedulerProvider by lazy(SYNCHRONIZED) {
        get<SchedulerProvider>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = PanelBindingBase.inflate(inflater, container, false)
        // The layout reads the view model's bindable properties, so text updates made by
        // bindVoucher show without further calls here.
        binding.setData(viewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Without arguments nothing is pushed, and the view model never binds a voucher.
        arguments?.let { bundle ->
            viewModel.setMiveRel(bundle.getBoolean("fromMiveRel", false))
            // A missing "voucherData" parcelable throws IllegalArgumentException here instead of
            // passing null on.
            val voucher = requireNotNull(bundle.getParcelable<Voucher>("voucherData"))
            // A PublishRelay keeps no value, so the voucher only reaches the view model if its
            // subscription from onViewResumed is already active.
            viewModel.getVoucherEvents().getVoucherStream().accept(voucher)
        }

        // This is twice the platform short animation time; for example, a 200 ms short time gives
        // a 400 ms delay.
        val delayTiming =
            (resources.getInteger(android.R.integer.config_shortAnimTime) + resources.getInteger(
                android.R.integer.config_shortAnimTime
            )).toLong()
        viewModel.getRedeemEvents().getRedeemStream()
                .observeOn(schedulers.mainThreadScheduler)
                .delay(delayTiming, TimeUnit.MILLISECONDS, schedulers.mainThreadScheduler)
                .subscribeSingle {
                // The view may already be gone when the delay ends, and then the safe call skips
                // the animation; post defers it to the MotionLayout's message queue.
                view?.findViewById<MotionLayout>(R.id.motionLayout)?.apply {
                    post {
                        animateButtons(this@RedeemCodeSuccessFragment)
                    }
                }
            }
            .addCreateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the Lottie animation one short animation interval after the view is created.
        Observable.timer(
                resources.getInteger(android.R.integer.config_shortAnimTime).toLong(),
                TimeUnit.MILLISECONDS,
                schedulers.mainThreadScheduler
            ).subscribeSingle {
                view.findViewById<LottieAnimationView>(R.id.successAnimation)?.playAnimation()
            }
            .addCreateSubscription()

        analytics.onIdle(IdleType.VoucherCodeRedeemedSuccessfully)
    }

    /**
     * Declared on MotionLayout, but the buttons are found through the fragment's view, and both
     * fade to full opacity over one short animation interval.
     */
    private fun MotionLayout.animateButtons(
        redeemCodeSuccessFragment: RedeemCodeSuccessFragment
    ) {
        val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        redeemCodeSuccessFragment.view?.findViewById<OctopusButtonPrimary>(R.id.buttonPrimary)
            ?.animate()
            ?.alpha(1f)
            ?.setDuration(duration)
        redeemCodeSuccessFragment.view?.findViewById<OctopusButtonSecondary>(R.id.buttonSecondary)
            ?.animate()
            ?.alpha(1f)
            ?.setDuration(duration)
    }

    override fun getScreen(): RedeemCodeViewModel = viewModel

    companion object
}
