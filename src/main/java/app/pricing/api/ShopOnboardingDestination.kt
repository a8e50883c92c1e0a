package app.pricing.api

import routes.RouteTag

/**
 * Route tag for the shop onboarding screen, the welcome pass offer; one shared instance.
 */
object ShopOnboardingDestination : RouteTag
