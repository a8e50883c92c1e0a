package com.aldenor.shell.model

/** Whether the rider has a radar running. */
sealed class RadarStatus {
    data class RadarOn(val radar: Radar) : RadarStatus()
    object RadarOff : RadarStatus()
}
