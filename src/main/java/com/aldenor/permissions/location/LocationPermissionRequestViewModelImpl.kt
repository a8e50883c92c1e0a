/*
 * Drives the state of a location-permission screen. On creation it fills in the title, subtitle,
 * illustration and build number, and on the IO dispatcher it passes the onboarding-visible flag to
 * the tracker. A grant starts a last-known-location fetch that shows loading, then either marks
 * the screen granted or brings the action button back. A ResolvableApiException is kept in state
 * until onResolvableExceptionHandled clears it. Denial or rejection swaps in the denied texts.
 */
package com.aldenor.permissions.location

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.location.UserLocationRepository
import app.resources.ResourceIds
import app.result.TierResult
import app.ui.snackbar.BaseUdfViewModel
import appversion.AppVersionInfo
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.withContext
import locationpermission.LocationPermissionRequestScreenState
import locationtracking.LocationPermissionTracker
import app.logging.Logger
import onboarding.OnboardingContract
import permissions.PermissionColors
import app.resources2.ResourceProvider

class LocationPermissionRequestViewModelImpl(
    private val locationUseCase: UserLocationRepository,
    private val seasonalUseCase: ResourceProvider,
    private val onboardingContract: OnboardingContract,
    private val locationPermissionTracker: LocationPermissionTracker,
    private val appConfigProvider: AppVersionInfo,
    private val dispatcherProvider: CoroutineDispatchers,
) : BaseUdfViewModel<Unit, LocationPermissionRequestScreenState>(LocationPermissionRequestScreenState()),
    LocationPermissionContract {

    private val logTag = "LocationPermissionRequestViewModelImpl"
    /**
     * Set only by onActionButtonClicked and cleared once consumed, so a grant seen on resume
     * starts a fetch only after a button click, and only once.
     */
    private var permissionGrantPending: Boolean = false

    override fun onViewCreated() {
        super.start()
        launchTask {
            withContext(dispatcherProvider.ioDispatcher()) {
                // blockingFirst(false) blocks until the first emission, or yields false if the
                // stream completes empty; running it on the IO dispatcher keeps that wait off the
                // caller's thread.
                val isPromoPeriod = onboardingContract.onboardingVisible.blockingFirst(false)
                locationPermissionTracker.setSeasonalStatus(isPromoPeriod)
                locationPermissionTracker.trackSeasonalStatusApplied()
            }
        }
        // Runs straight after launching the task, without waiting for the tracker work to finish.
        updateState {
            it.copy(
                title = seasonalUseCase.getString(ResourceIds.locationPermissionTitle),
                subtitle = seasonalUseCase.getString(ResourceIds.locationPermissionSubtitle),
                illustration = PermissionColors.ILLUSTRATION,
                appId = appConfigProvider.getBuildNumber()
            )
        }
    }

    override fun onActionButtonClicked() {
        permissionGrantPending = true
    }

    override fun handleViewEvent(viewEvent: Unit) {}

    override fun onPermissionGrantedAfterResume() {
        if (permissionGrantPending) {
            // Cleared before the fetch starts, so a second resume does not start another fetch.
            permissionGrantPending = false
            onPermissionGranted()
        }
    }

    override fun onPermissionDenied() {
        locationPermissionTracker.trackPermissionDenied()
        showDeniedState()
    }

    override fun onPermissionGranted() {
        launchTask {
            try {
                // Hiding the button while loading keeps the user from starting a parallel fetch.
                updateState { it.copy(loading = true, isActionButtonVisible = false) }
                withContext(dispatcherProvider.ioDispatcher()) {
                    val fetchResult = locationUseCase.fetchLastKnownLocation().singleToSuspendable()
                    // Throwing the Error's throwable routes it to the catch blocks below, so a
                    // ResolvableApiException carried inside the result reaches its own handler.
                    if (fetchResult is TierResult.Error) {
                        throw fetchResult.throwable
                    }
                }
                locationPermissionTracker.trackLocationFetched()
                updateState { it.copy(granted = true) }
            } catch (error: ResolvableApiException) {
                updateState {
                    it.copy(
                        loading = false,
                        isActionButtonVisible = true,
                        resolvableException = error
                    )
                }
                Logger.warn("ResolvableApiException received. Recovering is launched.")
            } catch (error: Throwable) {
                // Restoring the button lets the user retry; granted is left unchanged on failure.
                updateState { it.copy(loading = false, isActionButtonVisible = true) }
                Logger.error("Failed to fetch user location. Cause: $error")
            }
        }
    }

    /**
     * Unlike onPermissionDenied, this path records no tracker event.
     */
    fun onPermissionRejected() {
        showDeniedState()
    }

    override fun onResolvableExceptionHandled() {
        updateState { it.copy(resolvableException = null) }
    }

    override val screenName: String = logTag

    /**
     * Only the texts and the button's visibility change; loading and granted keep their current
     * values.
     */
    private fun showDeniedState() {
        updateState {
            it.copy(
                title = seasonalUseCase.getString(ResourceIds.locationPermissionDeniedTitle),
                subtitle = seasonalUseCase.getString(ResourceIds.locationPermissionDeniedSubtitle),
                isActionButtonVisible = true
            )
        }
    }
}
