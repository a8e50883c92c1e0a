/*
 * Pairs a Location with a marker type, and PARKING_SPOT is the only type.
 */
package com.aldenor.shell.model

data class TorvoZaMarker(
  val location: Location,
  val type: Type
) {

  enum class Type {
    PARKING_SPOT
  }

}
