/*
 * Status screen route tag; its fields become extras, with the nullable forcedStatus sent as
 * forced_status.
 */
package app.verification3

import document.verification.DocumentVerificationStartConfig
import routes.RouteTag

data class StatusScreenDestination(
    val scopeId: String,
    val config: DocumentVerificationStartConfig,
    val forcedStatus: String?,
) : RouteTag
