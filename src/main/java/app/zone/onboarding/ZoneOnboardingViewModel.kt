/*
 * Builds the list of zone onboarding cards shown for a parking tutorial type. The fragment feeds
 * the type into a relay. On each resume the view model subscribes and, for every type, asks the
 * parking contract whether the city is restricted. It stores that answer in the bindable
 * restrictedCity flag and then, on the main thread, rebuilds zoneItems in an order chosen by the
 * type. After each rebuild it records a usage event and signals the idling manager. The
 * subscription ends on pause, and the relay replays the last type on the next resume, so the list
 * is rebuilt then.
 */
package app.zone.onboarding

import analytics4.ErrorLogger
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.aldenor.app.BR
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.parking.ui2.ParkingIllustrations
import app.resources.IconDrawables
import app.resources.ResourceIds
import app.result.subscribeToObservableAndToast
import app.ui.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.ParkingTutorialType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import usage3.UsageTracker

class ZoneOnboardingViewModel(
    private val errorTracker: ErrorLogger,
    private val parkingContract: ParkingContract,
    private val tracker: UsageTracker,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val router: NavigationController
) : BaseViewModel() {
    /**
     * Holds the inputs for one rebuild; the add methods read only isRestrictedCity from it.
     */
    data class ZoneParameters(
        val parkingTutorialType: ParkingTutorialType,
        val bonusParking: Boolean,
        val isRestrictedCity: Boolean
    )

    /**
     * One card: an image, a title and a subtitle resource id, each exposed through a getter for
     * binding.
     */
    class ZoneOnboardingItem(
        private val imageResourceId: Int,
        private val textId: Int,
        private val subTitleId: Int
    ) : BaseViewModel() {

        fun getImageResourceId() = imageResourceId

        fun getTextId() = textId

        fun getSubTitleId() = subTitleId
    }

    /**
     * The fragment calls accept on this relay before resume. Because it is a BehaviorRelay, it
     * keeps the latest type and hands it to the subscription made in onViewResumed.
     */
    val tutorialTypeSource: TutorialTypeSource = TutorialTypeSubject()

    @Bindable
    var restrictedCity: Boolean = false
        set(value) {
            // Notifies only on a real change, so bindings are not refreshed when the same answer
            // arrives again.
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.restrictedCity)
            }
        }

    /**
     * Observable, so bound views see the clear and the adds done on each rebuild.
     */
    var zoneItems: ObservableList<ZoneOnboardingItem> = ObservableArrayList()

    /**
     * The title is the same either way; a restricted city swaps in the restricted illustration and
     * subtitle.
     */
    fun addDefaultItems(c: ZoneParameters) {
        if (c.isRestrictedCity) {
            zoneItems.add(
                ZoneOnboardingItem(
                    ParkingIllustrations.zoneOnboardingDefaultRestricted,
                    ResourceIds.zoneOnboardingDefaultTitle,
                    ResourceIds.zoneOnboardingDefaultRestrictedSubtitle
                )
            )
        } else {
            zoneItems.add(
                ZoneOnboardingItem(
                    IconDrawables.zoneOnboardingDefault,
                    ResourceIds.zoneOnboardingDefaultTitle,
                    ResourceIds.zoneOnboardingDefaultSubtitle
                )
            )
        }
    }

    /**
     * Takes no parameters because this card does not vary with the city.
     */
    fun addAnywhereItems() {
        zoneItems.add(
            ZoneOnboardingItem(IconDrawables.zoneOnboardingAnywhere, ResourceIds.zoneOnboardingAnywhereTitle, ResourceIds.zoneOnboardingAnywhereSubtitle)
        )
    }

    /**
     * Same split as addDefaultItems: a restricted city changes only the illustration and the
     * subtitle.
     */
    fun addMandatoryItems(c: ZoneParameters) {
        if (c.isRestrictedCity) {
            zoneItems.add(
                ZoneOnboardingItem(ParkingIllustrations.zoneOnboardingMandatoryRestricted, ResourceIds.zoneOnboardingMandatoryTitle, ResourceIds.zoneOnboardingMandatoryRestrictedSubtitle)
            )
        } else {
            zoneItems.add(
                ZoneOnboardingItem(IconDrawables.zoneOnboardingMandatory, ResourceIds.zoneOnboardingMandatoryTitle, ResourceIds.zoneOnboardingMandatorySubtitle)
            )
        }
    }

    fun addRestrictedItems() {
        zoneItems.add(
            ZoneOnboardingItem(IconDrawables.zoneOnboardingRestricted, ResourceIds.zoneOnboardingRestrictedTitle, ResourceIds.zoneOnboardingRestrictedSubtitle)
        )
    }

    fun goBack() {
        router.popBackStack()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // flatMapSingle runs one restriction lookup per emitted type and does not cancel earlier
        // ones. If two types arrive quickly, the lookup that finishes last decides the list.
        val parkingSelections = tutorialTypeSource.getTutorialTypes()
                .flatMapSingle { parkingType ->
                    parkingContract.isRestrictedCity()
                            .map { isRestrictedCity ->
                                restrictedCity = isRestrictedCity
                                // bonusParking is fixed to true here.
                                ZoneParameters(
                                        parkingTutorialType = parkingType,
                                        bonusParking = true,
                                        isRestrictedCity = isRestrictedCity
                                )
                            }
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        // Each emission clears the list first, so it replaces the cards rather than appending to
        // them. Then the idle signal fires once the new cards are in place.
        val subscription = parkingSelections
            .subscribeToObservableAndToast(
                onNext = {
                    zoneItems.clear()
                    when (it.parkingTutorialType) {
                        // ANYWHERE gives three cards: anywhere, default, restricted.
                        ParkingTutorialType.ANYWHERE -> {
                            addAnywhereItems()
                            addDefaultItems(it)
                            addRestrictedItems()
                            tracker.trackFreeFloatingExplanationShown()
                        }
                        // MANDATORY gives three cards: mandatory, default, restricted.
                        ParkingTutorialType.MANDATORY -> {
                            addMandatoryItems(it)
                            addDefaultItems(it)
                            addRestrictedItems()
                            tracker.trackMandatoryParkingExplanationShown()
                        }
                        else -> {
                            // Any other type gets all four cards, starting with mandatory and
                            // ending with restricted.
                            addMandatoryItems(it)
                            addAnywhereItems()
                            addDefaultItems(it)
                            addRestrictedItems()
                            tracker.trackFreeFloatingAndMandatoryExplanationShown()
                        }
                    }
                    tierIdlingResourceManager.onIdle(IdleType.ZoneOnboardingShown)
                },
                onError = { errorTracker.logError("Zone Onboarding", it) }
            )

        // Ties the subscription to the pause, so no updates arrive while paused; the relay still
        // holds the type for the next resume.
        subscription.disposeOnPause()
    }

    /**
     * Exposes the relay itself, so one caller can push types into it and another can observe them.
     */
    interface TutorialTypeSource {
        fun getTutorialTypes(): BehaviorRelay<ParkingTutorialType>
    }

    /**
     * Each view model gets its own relay, which has no initial value and emits nothing until a
     * type is accepted.
     */
    class TutorialTypeSubject : TutorialTypeSource {
        private val subject = BehaviorRelay.create<ParkingTutorialType>()
        override fun getTutorialTypes() = subject
    }
}
