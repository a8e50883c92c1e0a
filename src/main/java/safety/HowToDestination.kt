/*
 * Route tag that carries one HowToDradaLinMode value as its argument.
 */
package safety

import routes.RouteTag

data class HowToDestination(val howToDradaLinMode: HowToDradaLinMode) : RouteTag
