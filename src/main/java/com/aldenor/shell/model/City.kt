/*
 * A city with parking areas and zones, which counts as supported only when it has at least one
 * zone.
 */
package com.aldenor.shell.model

import androidx.databinding.BaseObservable

data class City(
    val parking: List<Parking>,
    val zones: List<Zone>
) : BaseObservable() {

    fun isSupported() = zones.isNotEmpty()

}
