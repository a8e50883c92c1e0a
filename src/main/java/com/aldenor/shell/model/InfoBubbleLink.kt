package com.aldenor.shell.model

import android.content.Context
import androidx.annotation.StringRes
import app.navigation5.NavigationController
import resources.Strings
import routes.BikeNavigation

/** The link under an info bubble's text: its label and what a click on it does. */
class InfoBubbleLink(
    @StringRes val textId: Int,
    val onClick: (Context) -> Unit,
) {
    companion object {
        /** Opens bicycle directions to the parking spot, after telling the caller of the click. */
        fun parkingAssistantLink(
            parkingSpotLocation: Location,
            router: NavigationController,
            onNavigateClicked: () -> Unit,
        ) = InfoBubbleLink(Strings.Navigate) {
            onNavigateClicked()
            router.addOnDestinationChangedListener(BikeNavigation(parkingSpotLocation.latitude, parkingSpotLocation.longitude))
        }
    }
}
