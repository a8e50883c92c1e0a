/*
 * A singleton object that implements RouteTag and adds no members.
 */
package app.phone

import routes.RouteTag

object PhoneNumberSingleton : RouteTag
