/*
 * Registers the drawer menu's Koin definitions: one ClipboardServiceBinder feeds two factories, a
 * single ShareStore also serves as BadgeController, and DrawerMenuPresenterImpl is assembled from
 * that controller and many injected collaborators. Every other entry is a factory, so each lookup
 * builds a new object.
 */
package app.di4

import app.camera4.AnalyticsScreen
import app.clipboard.ClipboardServiceBinder
import app.logout.ActionViewModel
import app.sidebar.SidebarContract
import app.sidebar.SidebarEvents
import app.sidebar.SidebarPresenter
import app.sidebar.SidebarTracker
import drawer.BadgeController
import drawer.DrawerMenuPresenter
import drawermenu.DrawerMenuPresenterImpl
import drawermenu.ShareSession
import drawermenu.ShareStore
import drawermenu.ShareTracker
import org.koin.core.module.Module
import org.koin.dsl.bind

object ClipboardModuleDefinition : (Module) -> Unit {
  override fun invoke(module: Module) {
    module.apply {
      // Created once when the module is declared, not per lookup, so every resolution of the two
      // factories below calls this same binder.
      val binder = ClipboardServiceBinder()

      factory { binder.bind(get()) }

      factory { binder.createDrawerItemContent() }

      // A single, so every ShareStore or BadgeController lookup, including the presenter's
      // badgeController, gets the same instance.
      single { ShareStore(get()) } bind BadgeController::class

      // Named arguments make the order irrelevant; clipboardManager uses getOrNull, so a missing
      // definition passes null, while any other missing one makes resolution throw.
      factory { DrawerMenuPresenterImpl(
        customerUseCase = get(),
        resources = get(),
        navigationController = get(),
        featureFlagUseCase = get(),
        clipboardManager = getOrNull(),
        appVersionInfo = get(),
        shareTracker = get(),
        walletDrawerWidgetSource = get(),
        rentalStatusSource = get(),
        contentCardCounter = get(),
        screenActions = get(),
        vehicleRepository = get(),
        intercomHelper = get(),
        preferences = get(),
        featureFlags = get(),
        rideTrackingListener = get(),
        idlingResourceManager = get(),
        schedulerProvider = get(),
        inboxUseCase = get(),
        shareSession = get(),
        badgeController = get(),
        statsAvailabilityProvider = get(),
        statsCounter = get(),
      ) } bind DrawerMenuPresenter::class

      factory { ShareTracker() } bind AnalyticsScreen::class

      factory { ShareSession() } bind AnalyticsScreen::class

      // The drawer's log out confirmation and its events.
      factory<SidebarEvents> { SidebarTracker() }
      factory<SidebarContract> { SidebarPresenter() }
      factory { ActionViewModel(get(), get(), get(), get(), get()) }
    }
  }
}
