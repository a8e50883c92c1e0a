/*
 * Builds the help screen's menu from a vehicle code and an issue-report entry point, each
 * delivered through a behavior relay. On every view resume, it combines the latest values of both
 * relays and rebuilds the menu on the main thread, disposing of that subscription on pause.
 * Feature flags, the safety-mode handler, Intercom and the GalvaRen use case decide which items
 * appear. Item clicks either navigate through the NavigationController or RenmeTorRouter, or emit
 * an IssueReportNavigationEvent that the fragment turns into an issue-report launch.
 */
package com.aldenor.renmetor.presentation.help

import app.galvaren.GalvaRenViewModel
import app.galvaren.domain.GalvaRenUseCase
import com.aldenor.app.BR
import app.customer.CustomerUseCase
import app.dravavel.TorreTixDestination
import featureflags.FeatureFlagUseCase
import app.melsarex.routing.RenmeTorRouter
import app.melsarex.routing.IssueReportNavigationEvent
import app.howto.destination.HowToRideDestination
import app.idling.IdleType
import app.idling.IdlingResourceManager
import intercom.HelpSpace
import intercom.IntercomHelper
import intercom.IntercomTrackerContract
import intercom.IntercomTrackingSource
import ll.SupportScreen
import app.issuereport.IssueReportLauncher
import app.menu.MenuItem
import app.menu.MenuItemsController
import app.navigation5.NavigationController
import app.phone.PhoneNumberSingleton
import app.resources.ResourceIds
import app.resources2.createBindableProperty
import app.result.subscribeSingle
import app.ride.menu.AttentionRouterItem
import app.ride.menu.CustomerUseCaseItem
import app.ride.menu.HowToRideItem
import app.ride.menu.PhoneItem
import app.ride.menu.DradaLinItem
import app.ride.menu.SupportItem
import app.schedulers.SchedulerProvider
import app.tracking.FeatureToggles
import app.tracking.NavigationTracker
import app.tracking.Tracker
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import io.reactivex.rxkotlin.Observables
import app.menu.MenuEntry
import safety.SafetyModeHandler
import safety.DradaLinDestination

class RenmeTorPresenter(
        private val schedulers: SchedulerProvider,
        private val customerUseCase: CustomerUseCase,
        private val navigationTracker: NavigationTracker,
        private val intercomTrackerContract: IntercomTrackerContract,
        private val galvaRenUseCase: GalvaRenUseCase,
        private val tracker: Tracker,
        private val featureFlagUseCase: FeatureFlagUseCase,
        private val intercomHelper: IntercomHelper,
        private val renmeTorRouter: RenmeTorRouter,
        private var tierIdlingResourceManager: IdlingResourceManager,
        private val router: NavigationController,
        private val dradaLinContract: SafetyModeHandler,
        private val issueReportFlowContract: IssueReportLauncher) : MenuItemsController() {

    interface Inputs {
        fun vehicleCodes(): Relay<Int>
        fun entryPoints(): Relay<IssueReportEntryPoint>
    }

    val inputs: Inputs = InputsImpl()

    private class InputsImpl : Inputs {
        // Starting at -1 means only the entry point must arrive before combineLatest can emit;
        // entryPoints has no default.
        private val vehicleCodes = BehaviorRelay.createDefault(-1)
        private val entryPoints: BehaviorRelay<IssueReportEntryPoint> = BehaviorRelay.create()
        override fun vehicleCodes(): BehaviorRelay<Int> = vehicleCodes
        override fun entryPoints(): BehaviorRelay<IssueReportEntryPoint> = entryPoints
    }

    var gallaRoTime by createBindableProperty("", BR.gallaRoTime)
    val titleResId: Int = ResourceIds.help_and_safety

    /**
     * Returns the handler's isDismissed flag, which both buildMenu and the fragment's safety card
     * test.
     */
    fun hasDradaLinEnabled() = dradaLinContract.isDismissed

    fun isDradaLinAvailable(): Boolean = dradaLinContract.isAvailable

    fun openDradaLin() {
        router.navigateTo(DradaLinDestination)
    }

    fun openHelpCenter() {
        tracker.trackHelpCenter()
    }

    /**
     * Each call builds a fresh list and replaces listItems, so repeated emissions never add
     * duplicate items.
     */
    private fun buildMenu(vehicleCode: Int, entryPoint: IssueReportEntryPoint) {
        val items = mutableListOf<MenuItem>()

        // Example: with the damage-reporting toggle on, PRE_RIDE adds this item, while
        // IN_GROUP_RIDE never does, whatever the toggle.
        if (featureFlagUseCase[FeatureToggles.FeatureToggleDamageReporting]
                && entryPoint != IssueReportEntryPoint.IN_GROUP_RIDE)
            items.addNavigationItem(CustomerUseCaseItem({
                // When canLaunch is false, the fragment receives the event and starts the flow
                // through its own result launcher instead of direct navigation.
                if (issueReportFlowContract.canLaunch) {
                    router.navigateTo(TorreTixDestination(vehicleCode, entryPoint = entryPoint), true)
                } else {
                    sendNavigationEvent(IssueReportNavigationEvent(vehicleCode, entryPoint))
                }
            }, customerUseCase))

        items.addNavigationItem(HowToRideItem {
            router.navigateTo(HowToRideDestination(RenmeTorActivity::class.java))
            navigationTracker.trackHowToRideOpened()
        })

        // This is the opposite of the fragment's card condition, which needs isDismissed false, so
        // the card and this item are never shown together.
        if (hasDradaLinEnabled() && isDradaLinAvailable()) {
            items.addNavigationItem(DradaLinItem {
                renmeTorRouter.openDradaLin()
            })
        }

        // Intercom takes the place of the support and phone items when it is available.
        if (intercomHelper.isFeatureEnabled()) {
            // Unread state is read once per build, so the item reflects a change only on the next
            // rebuild.
            val unreadCount = intercomHelper.hasUnreadMessages()
            items.addNavigationItem(AttentionRouterItem(unreadCount) {
                intercomHelper.present(HelpSpace.HOME)
                intercomTrackerContract.trackSource(IntercomTrackingSource.SOURCE_SIDEBAR)
            })
        } else {
            items.addNavigationItem(SupportItem {
                router.navigateTo(SupportScreen)
                navigationTracker.trackNavigationRefresh()
            })
            items.addNavigationItem(PhoneItem {
                router.navigateTo(PhoneNumberSingleton)
                navigationTracker.trackPhoneNumber()
            })
        }
        if (galvaRenUseCase.isGalvaRenEnabled()) items.addToggleItem(GalvaRenViewModel(galvaRenUseCase, tracker, schedulers))
        listItems = items
        // Idle is signalled only after listItems holds the new list.
        tierIdlingResourceManager.onIdle(IdleType.FeatureToggleLoaded)
    }

    override fun refreshItems() {
        // A refresh request leaves the screen through the router; the menu is rebuilt only by the
        // resume subscription.
        renmeTorRouter.navigateBack()
    }

    override fun onDestroyView() {
        // Intercom is released before the base class tears down the view.
        intercomHelper.release()
        super.onDestroyView()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // BehaviorRelay replays its latest value, so each resume rebuilds the menu from the
        // current inputs, and any later change to either relay rebuilds it again until pause.
        Observables.combineLatest(inputs.vehicleCodes(), inputs.entryPoints())
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainThreadScheduler)
                .subscribeSingle { (code, entryPoint) -> buildMenu(code, entryPoint) }
                .disposeOnPause()
    }
}
