/*
 * Wraps the single location that a route's range information carries.
 */
package com.aldenor.shell.model

data class TorvoZaRouteRangeInfo(val position: Location)
