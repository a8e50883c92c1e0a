package app.verification3

import document.verification.DocumentVerificationStartConfig
import routes.RouteTag

/**
 * The start screen of a document verification, for the given config (passed under "config").
 */
data class ConfigScreenDestination(
    val config: DocumentVerificationStartConfig,
) : RouteTag
