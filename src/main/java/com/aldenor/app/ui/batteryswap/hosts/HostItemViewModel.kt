/*
 * Holds the display data for one battery-swap host and turns a navigate tap into a navigation
 * event sent to the parent's subject, which decides what happens next.
 */
package com.aldenor.app.ui.batteryswap.hosts

import androidx.annotation.Keep
import com.aldenor.app.ui.navigation.AppNavigationEvent.AddressUriEvent
import com.aldenor.app.utils.GeoUriFactory
import com.aldenor.ui.base.BaseViewModel
import com.aldenor.ui.navigation.NavigationEvent
import io.reactivex.subjects.Subject
import java.io.Serializable

@Keep
class HostItemViewModel(
    var id: String,
    var name: String,
    var lat: Double,
    var lng: Double,
    var address: String,
    var imageUrl: String,
    var distance: String,
    val opening: String,
    val availableBatteries: String,
    val displayText: String?,
    val isActive: Boolean,
    val estimatedTimeToReachHost: Int?,
    private val parentNavigator: Subject<NavigationEvent>
) : BaseViewModel(), Serializable {

    /**
     * Passes lat, lng and address to GeoUriFactory.create, wraps the result in an AddressUriEvent
     * and emits it on parentNavigator.
     */
    fun onNavigateClicked(): Unit = GeoUriFactory.create(lat, lng, address)
        .let(::AddressUriEvent)
        .let(parentNavigator::onNext)
}
