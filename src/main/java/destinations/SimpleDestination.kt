/*
 * A stateless singleton tag; ShopRouter resolves it to the onboarding fragment inside
 * ShopActivity.
 */
package destinations

import routes.RouteTag

object SimpleDestination : RouteTag
