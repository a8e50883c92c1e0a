/*
 * Maps verification route tags to screen routes that all open DocumentVerificationActivity.
 * resolve matches the tag's type and copies its fields into a bundle of extras under fixed string
 * keys. The plain verification tag names no fragment and passes only createDefaultPair(), while
 * the config, status and empty tags each name a fragment and also pass createAlternatePair() and
 * false. Any other tag resolves to null.
 */
package app.verification3

import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import app.verification.DocumentVerificationStartFragment
import app.verification.DocumentVerificationStatusFragment
import app.verification.LicenceVerificationFragment
import com.aldenor.documentverification.ui.DocumentVerificationActivity
import routes.Route
import routes.RouteTag
import routes.ScreenRoute
import verification.DocumentVerificationDestination

object VerificationNavigator : DestinationLookup {
    /**
     * Returns null when this lookup has no route for the tag.
     */
    override fun resolve(destination: RouteTag): Route? {
        // scope_id and document_verification_config are written by both the plain and status
        // branches, so renaming a key must touch both; the config branch uses the key config
        // instead, and the empty branch sends null extras rather than an empty bundle.
        return when (destination) {
            is DocumentVerificationDestination -> ScreenRoute(
                activityClass = DocumentVerificationActivity::class.java,
                fragmentClass = null,
                extras = mapOf(
                    "scope_id" to destination.scopeId,
                    "document_verification_config" to destination.config
                ).toBundle(),
                createDefaultPair()
            )

            is ConfigScreenDestination -> ScreenRoute(
                activityClass = DocumentVerificationActivity::class.java,
                fragmentClass = DocumentVerificationStartFragment::class.java,
                extras = mapOf(
                    "config" to destination.config
                ).toBundle(),
                createDefaultPair(),
                createAlternatePair(),
                false
            )

            is StatusScreenDestination -> ScreenRoute(
                activityClass = DocumentVerificationActivity::class.java,
                fragmentClass = DocumentVerificationStatusFragment::class.java,
                extras = mapOf(
                    "scope_id" to destination.scopeId,
                    "document_verification_config" to destination.config,
                    "forced_status" to destination.forcedStatus,
                ).toBundle(),
                createDefaultPair(),
                createAlternatePair(),
                false
            )

            is EmptyDestination -> ScreenRoute(
                activityClass = DocumentVerificationActivity::class.java,
                fragmentClass = LicenceVerificationFragment::class.java,
                extras = null,
                createDefaultPair(),
                createAlternatePair(),
                false
            )

            else -> null
        }
    }
}
