/*
 * Route tag carrying a scope id and a start configuration.
 */
package verification

import document.verification.DocumentVerificationStartConfig
import routes.RouteTag

data class DocumentVerificationDestination(
    val scopeId: String,
    val config: DocumentVerificationStartConfig
) : RouteTag
