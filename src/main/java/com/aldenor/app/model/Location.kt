package com.aldenor.app.model

import java.io.Serializable

/**
 * Serializable, so it can be put into a Bundle or Intent extra.
 */
data class Location(val lat: Double, val lng: Double) : Serializable
