/*
 * Pairs a vehicle name with its MAC address; Java-serializable so it can be written to object
 * streams.
 */
package com.aldenor.mytier.model

import java.io.Serializable

data class ScannedVehicle(val name: String, val macAddress: String): Serializable
