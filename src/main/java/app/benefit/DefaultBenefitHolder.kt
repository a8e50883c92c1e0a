/*
 * Declares a single internal marker object implementing RouteTag, with no members.
 */
package app.benefit

import routes.RouteTag

internal object DefaultBenefitHolder : RouteTag
