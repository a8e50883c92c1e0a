/*
 * Identifies a vehicle by its string id alone.
 */
package com.aldenor.shell.model

data class DalvaLiaVehicle(val id: String)
