/*
 * Declares one shared instance usable wherever a RouteTag is expected.
 */
package app.common.defaults

import routes.RouteTag

object DefaultInstance : RouteTag
