/*
 * Translates route tags into concrete routes for wallet and subscription screens. resolve matches
 * the tag and builds one of three kinds of route: a ScreenRoute hosted in WalletActivity, a
 * BottomSheetRoute, or a ScreenRoute for FreeRidesActivity. Each tag's fields are packed into a
 * bundle under fixed string keys. Tags it does not recognise yield null.
 */
package app.subscription.destinations

import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import app.talnotix.SubCanceledResultFragment
import app.alvara.AlvaRaFragment
import app.invite.InviteFriendsDestination
import app.renvaro.RenvaRoDestination
import app.wallet.WalletDestination
import app.wallet.paymentfailed.WalletPaymentFailedBottomSheet
import caltanix.CaltaNixFragment
import benefit.BenefitDetailFragment
import com.aldenor.app.ui.wallet.freeRides.FreeRidesActivity
import com.aldenor.wallet.WalletActivity
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute
import subscription.cancel.SubscriptionCancelFragment

/**
 * Holds no state, so resolve's result depends only on the tag passed in.
 */
object WalletDestinationMapper : DestinationLookup {

    /**
     * The bundle key strings are the only link between a tag's fields and the screen it opens, so
     * renaming a key changes what that screen receives. For example, WalletDestination with
     * isFromTopUp true gives a bundle holding isFromTopUp true plus the tag's validForDays, shown
     * as CaltaNixFragment in WalletActivity.
     */
    override fun resolve(destination: RouteTag): Route? {
        // The "is" branches test types, while InviteFriendsDestination and RenvaRoDestination are
        // matched by equality; any other tag falls to else and returns null. The WalletActivity
        // routes all pass the default and alternate transition pairs and false, both bottom sheets
        // pass null, null and true, and the contingent type travels as its name string.
        return when (destination) {
            is WalletDestination -> ScreenRoute(
                WalletActivity::class.java,
                CaltaNixFragment::class.java,
                mapOf(
                    "isFromTopUp" to destination.isFromTopUp,
                    "validForDays" to destination.validForDays
                ).toBundle(),
                createDefaultPair(),
                createAlternatePair(),
                false
            )

            is UnspecifiedDestination -> ScreenRoute(
                WalletActivity::class.java,
                BenefitDetailFragment::class.java,
                null,
                createDefaultPair(),
                createAlternatePair(),
                false
            )

            is ContingentDetailDestination -> ScreenRoute(
                WalletActivity::class.java,
                AlvaRaFragment::class.java,
                mapOf(
                    "contingent_detail_id" to destination.id,
                    "contingent_detail_type" to destination.type.name
                ).toBundle(),
                createDefaultPair(),
                createAlternatePair(),
                false
            )

            is SubscriptionCancelDestination -> BottomSheetRoute(
                SubscriptionCancelFragment::class.java,
                null,
                mapOf("subscriptionIdToCancelKey" to destination.subscriptionId).toBundle(),
                null,
                true
            )

            is SubscriptionCancelResultDestination -> ScreenRoute(
                WalletActivity::class.java,
                SubCanceledResultFragment::class.java,
                mapOf(
                    "expirationDate" to destination.endDate,
                    "feedback_submitted" to destination.isFeedbackSubmitted
                ).toBundle(),
                createDefaultPair(),
                createAlternatePair(),
                false
            )

            is PassNameDestination -> BottomSheetRoute(
                WalletPaymentFailedBottomSheet::class.java,
                null,
                mapOf("passName" to destination.passName).toBundle(),
                null,
                true
            )

            // The empty wallet's invite a friend and free rides cards: the free rides screen, as the map's invite link opens it.
            InviteFriendsDestination, RenvaRoDestination -> ScreenRoute(FreeRidesActivity::class.java, transitions = createDefaultPair())

            else -> null
        }
    }
}
