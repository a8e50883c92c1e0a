/*
 * Stateless route tag; the wallet mapper sends it to BenefitDetailFragment.
 */
package app.subscription.destinations

import routes.RouteTag

object UnspecifiedDestination : RouteTag
