/*
 * Holds a vehicle's MAC address and password; Moshi's generated adapter maps it to and from JSON.
 */
package com.aldenor.mytier.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vehicle(val macAddress: String, val password: String)
