/*
 * Drives the helmet check screen through bindable properties. The primary button unlocks the
 * helmet box. Success tracks the unlock and goes back; failure tracks the error and switches
 * `kind` to `UNLOCKING_ERROR`. The footer opens the support home, and close goes back.
 */
package app.helmetstate

import androidx.databinding.Bindable
import app.endride.EndElvoZo
import app.helmetdata.HelmetSession
import app.navigation5.NavigationController
import app.rental.RideService
import app.resources2.createBindableProperty
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import app.vehiclemap.VehicleRepository
import com.aldenor.app.BR
import helmet.onboarding.HelmetUseCase
import intercom.HelpSpace
import intercom.IntercomHelper
import intercom.IntercomTrackerContract

/**
 * The helmet check screen: its primary button unlocks the helmet box (an unlock that fails turns
 * the screen to its error kind), the footer opens support and close goes back.
 */
class PrivoRiaState(
    private val helmetSession: HelmetSession,
    private val helmetUseCase: HelmetUseCase,
    private val rideService: RideService,
    private val vehicleRepository: VehicleRepository,
    private val endElvoZo: EndElvoZo,
    private val intercomHelper: IntercomHelper,
    private val intercomTrackerContract: IntercomTrackerContract,
    private val navigationController: NavigationController,
    private val schedulerProvider: SchedulerProvider,
) : BaseViewModel() {

    /**
     * `PRIVORIA` is the starting screen; `UNLOCKING_ERROR` is set only after a failed unlock.
     */
    enum class Kind { PRIVORIA, UNLOCKING_ERROR }

    @get:Bindable
    var kind: Kind by createBindableProperty(Kind.PRIVORIA, BR.kind)

    /**
     * True while an unlock request is subscribed and false once it ends either way; changes are
     * announced under the `loading` binding id.
     */
    @get:Bindable
    var isRetryable: Boolean by createBindableProperty(false, BR.loading)

    fun onPrimaryClick() {
        // Every click starts a new unlock, and the subscription is disposed when the screen
        // pauses.
        helmetUseCase.unlock()
            .doOnSubscribe { isRetryable = true }
            .doFinally { isRetryable = false }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                {
                    // Tracked with no vehicle attached.
                    helmetSession.trackUnlock(null)
                    navigationController.navigateUp()
                },
                {
                    helmetSession.trackUnlockError(null)
                    kind = Kind.UNLOCKING_ERROR
                },
            ).disposeOnPause()
    }

    fun onSecondaryClick() {
        intercomHelper.present(HelpSpace.HOME)
    }

    fun onCloseClick() {
        navigationController.navigateUp()
    }
}
