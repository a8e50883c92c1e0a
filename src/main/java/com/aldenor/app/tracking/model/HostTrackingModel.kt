package com.aldenor.app.tracking.model

import android.os.Parcelable
import com.aldenor.app.ui.batteryswap.hosts.HostItemViewModel
import kotlinx.parcelize.Parcelize

/** The battery swap spot a free swap ride starts at, as the swap onboarding hands it back to the map ("KEY_HOST"). */
@Parcelize
data class HostTrackingModel(val id: String, val name: String, val lat: Double, val lng: Double) : Parcelable {
    constructor(host: HostItemViewModel) : this(host.id, host.name, host.lat, host.lng)
}
