/*
 * Defines a sealed, parcelable set of destinations: one Custom case carrying a url and an integer
 * title id, and ten argument-free singletons. Parcelize generates the Parcel code, so any case can
 * be put in a Bundle.
 */
package app.destination

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a when over Destination can cover every case without an else branch.
 */
sealed class Destination : Parcelable {

    @Parcelize
    data class Custom(val url: String, val titleId: Int) : Destination()

    @Parcelize
    object EmptyDestination : Destination()

    @Parcelize
    object SupportDestination : Destination()

    @Parcelize
    object LogoutDestination : Destination()

    @Parcelize
    object RefreshDestination : Destination()

    @Parcelize
    object RetryDestination : Destination()

    @Parcelize
    object DismissDestination : Destination()

    @Parcelize
    object HelpDestination : Destination()

    @Parcelize
    object SettingsDestination : Destination()

    @Parcelize
    object ProfileDestination : Destination()

    @Parcelize
    object HomeDestination : Destination()
}
