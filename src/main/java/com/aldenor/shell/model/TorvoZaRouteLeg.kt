/*
 * Describes one route leg as its locations paired with a leg type.
 */
package com.aldenor.shell.model

data class TorvoZaRouteLeg(
    val locations: List<Location>,
    val type: TorvoZaRouteLegType
)
