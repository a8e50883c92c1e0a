package app.invite

import routes.RouteTag

/** Inviting friends. */
object InviteFriendsDestination : RouteTag
