/*
 * Holds two lists of toggles whose switches write straight back to the debug preferences or the
 * rental service. Its click handlers do one of three things: push navigation events, start
 * refreshes whose results and errors are dropped, or push text onto output.copyToClipboard for the
 * view to copy. Both lists are built once, when the model is created, so each toggle shows the
 * value read at that moment. Rx work started here is tied to the model's destroy through
 * disposeOnDestroy.
 */
package com.aldenor.internalsettings.presentation

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import app.customer.CustomerUseCase
import app.debugtools.DebugPreferences
import app.dialog.FeatureFlags
import app.rental.RentalService
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import fakelocationapi.FakeLocationDataSource
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import io.reactivex.subjects.PublishSubject
import network.TokenSource
import toggle.ToggleItem

/**
 * The internal settings screen's model, as the internal settings module builds it: the debug switches
 * (first list), the rental service switch (second list, shown with its divider to those the debug
 * access check lets in), the rider's ids copied on a tap, and the screen's actions.
 */
class InternalSettingsViewModel(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val featureFlags: FeatureFlags,
    private val debugPreferences: DebugPreferences,
    private val customerUseCase: CustomerUseCase,
    private val rentalService: RentalService,
    private val localLocationDataSource: FakeLocationDataSource,
    private val featureFlagRepository: FeatureFlagRepository,
    private val tokenSource: TokenSource,
) : BaseViewModel() {

    /**
     * A PublishSubject keeps nothing, so a value pushed before the view subscribes is lost.
     */
    class Output {
        val copyToClipboard: PublishSubject<String> = PublishSubject.create()
    }

    val output = Output()

    val firstList: ObservableList<ToggleItem> = ObservableArrayList<ToggleItem>().apply {
        // A null shake preference is shown as off.
        add(ToggleItem(SHAKE, debugPreferences.getShakeInternalSettings() ?: false) { debugPreferences.setShakeInternalSettings(it) })
        add(ToggleItem(MAP_DEBUG, debugPreferences.isMapDebugInfoEnabled()) { debugPreferences.setMapDebugInfoEnabled(it) })
    }

    val secondList: ObservableList<ToggleItem> = ObservableArrayList<ToggleItem>().apply {
        // The rental toggle is added only when the feature flag is on. It shows as on only when
        // isAvailable returns true, so any other result counts as off.
        if (featureFlags.isEnabled()) add(ToggleItem(RENTALS, rentalService.isAvailable() == true) { rentalService.setEnabled(it) })
    }

    /**
     * Follows secondList, so the divider shows exactly when the rental toggle was added.
     */
    fun isDividerVisible(): Boolean = secondList.isNotEmpty()

    fun onNavigationClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)

    fun onFooterClicked() = navigator.onNext(AppNavigationEvent.OpenRootEvent.OpenRootDetailEvent)

    /**
     * Nothing is copied when there is no customer or the id is null.
     */
    fun onTitleClicked() = customerUseCase.getCustomer()?.firebaseId?.let(output.copyToClipboard::onNext)

    fun onSubtitleClicked() = customerUseCase.getCustomer()?.tierUserId?.let(output.copyToClipboard::onNext)

    fun onListActionClicked() {
        // Copies the current token. A failure is swallowed, and then nothing is copied.
        tokenSource.getToken().subscribe(output.copyToClipboard::onNext, {}).disposeOnDestroy()
    }

    fun onActionOneClicked() {
        featureFlagUseCase.init(true).subscribe({}, {}).disposeOnDestroy()
    }

    fun onActionTwoClicked() = rentalService.stopRental()

    fun onActionThreeClicked() {
        customerUseCase.refreshSession().subscribe({}, {}).disposeOnDestroy()
    }

    fun onActionFourClicked() {
        featureFlagRepository.init(true).subscribe({}, {}).disposeOnDestroy()
    }

    fun onActionFiveClicked() {
        // The fake location is copied only while that source is enabled, as "latitude,longitude",
        // for example "52.52,13.4".
        if (localLocationDataSource.isEnabled()) {
            localLocationDataSource.getLocation().let { output.copyToClipboard.onNext("${it.latitude},${it.longitude}") }
        }
    }

    fun onActionSixClicked() {
        customerUseCase.fetchCustomer().subscribe({}, {}).disposeOnDestroy()
    }

    private companion object {
        const val SHAKE = "Shake to open"
        const val MAP_DEBUG = "Map debug info"
        const val RENTALS = "Rental service"
    }
}
