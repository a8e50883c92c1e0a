/*
 * Unchecked exception with an optional message, so callers need not declare or catch it.
 */
package com.aldenor.vehicle.preselection.contract

class NoRentableVehiclesInTheArea(message: String? = null) : RuntimeException(message)
