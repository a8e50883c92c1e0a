/*
 * Singleton route tag with no data, which the wallet navigator resolves to top-up.
 */
package wallet2

import routes.RouteTag

object OverviewDestination : RouteTag
