package redeem.error

import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel

/**
 * The view model the redeem code module binds for the flow's error screen; no screen reads a member
 * of it yet.
 */
class RedeemErrorViewModel(
    private val resourceProvider: ResourceProvider,
    private val navigationController: NavigationController,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel()
