/*
 * Declares a memberless internal singleton object that implements RouteTag.
 */
package app.ride7

import routes.RouteTag

internal object DefaultBubbleHolder : RouteTag
