/*
 * Turns redeem-code route tags into routes: three tags become ScreenRoute values pairing an
 * activity class with a fragment class, ErrorDialogDestination becomes a dialog built by
 * createDialog, and any other tag gives null. Only the success route carries arguments, as a
 * bundle made from a map.
 */
package redeemcode.nav

import android.content.DialogInterface
import com.aldenor.redeemcode.presentation.RedeemCodeActivity
import com.aldenor.redeemcode.presentation.miverel.MiveRelCodeActivity
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.createDialog
import app.navigation5.toBundle
import miverel.MiveRelCodeFragment
import app.redeem.RedeemCodeSuccessFragment
import redeem.view.RedeemCodeFragment
import redeemcode.destination.AutoRedeemDestination
import redeemcode.destination.ErrorDialogDestination
import redeemcode.destination.RedeemCodeDestination
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

object RedeemNavigationMapper : DestinationLookup {
    /**
     * Each branch is a type check, so tags matching none return null instead of throwing.
     * AutoRedeemDestination alone opens MiveRelCodeActivity; the other two screens share
     * RedeemCodeActivity. The success bundle stores the voucher under "voucherData" and the flag
     * under "fromMiveRel". In the dialog only the positive button calls back into the destination;
     * the negative listener is empty.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is RedeemCodeDestination -> ScreenRoute(
            RedeemCodeActivity::class.java,
            RedeemCodeFragment::class.java,
            null,
            createDefaultPair(),
            createAlternatePair(),
            false
        )

        is RedeemCodeSuccessDestination -> ScreenRoute(
            RedeemCodeActivity::class.java,
            RedeemCodeSuccessFragment::class.java,
            mapOf(
                "voucherData" to destination.voucher,
                "fromMiveRel" to destination.isFromMiveRel
            ).toBundle(),
            createDefaultPair(),
            createAlternatePair(),
            false
        )

        is AutoRedeemDestination -> ScreenRoute(
            MiveRelCodeActivity::class.java,
            MiveRelCodeFragment::class.java,
            null,
            createDefaultPair(),
            createAlternatePair(),
            false
        )

        is ErrorDialogDestination -> createDialog(
            destination.title,
            destination.message,
            destination.positiveText,
            DialogInterface.OnClickListener { _, _ -> destination.onPositive() },
            destination.negativeText,
            DialogInterface.OnClickListener { _, _ -> }
        )

        else -> null
    }

}
