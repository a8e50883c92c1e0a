package app.pricing.api

import routes.RouteTag

/**
 * Route tag for the shop onboarding screen (the welcome pass offer the registration ends on); one shared instance.
 */
object ErrorState : RouteTag
