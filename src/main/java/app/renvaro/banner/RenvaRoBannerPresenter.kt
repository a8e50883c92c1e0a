package app.renvaro.banner

import analytics4.RideTrackingListener
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.rental.RideService
import app.resources2.ResourceProvider
import drawer.BadgeController
import s80.BannerPresenter
import startup3.AppInfoProvider
import usecase.RiderReBalanceUseCase
import w80.BannerStore

/**
 * The rider rebalancing banner of the map, with what it is built from.
 */
class RenvaRoBannerPresenter(
    private val resourceProvider: ResourceProvider,
    private val rideService: RideService,
    private val buttonColors: RiderReBalanceUseCase,
    private val rideTrackingListener: RideTrackingListener,
    private val stateStore: BannerStore,
    private val badgeController: BadgeController,
    private val idlingResourceManager: IdlingResourceManager,
    private val appInfoProvider: AppInfoProvider,
    private val navigationController: NavigationController,
) : BannerPresenter
