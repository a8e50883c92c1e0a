/*
 * Bundles a group id and a vehicle id with the vehicle itself.
 */
package com.aldenor.shell.model

data class StartDalriTec(val groupId: String, val vehicleId: String, val vehicle: Vehicle)
