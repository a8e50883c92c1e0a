/*
 * A route tag object with no fields, for onboarding with no destination.
 */
package helmet.onboarding

import routes.RouteTag

object NoopOnboardingDestination : RouteTag
