package com.aldenor.app.utils

import android.net.Uri

/** Builds the geo: URI that map apps open at a point, labelled with its address. */
object GeoUriFactory {
    fun create(lat: Double, lng: Double, address: String): Uri =
        Uri.parse("geo:$lat,$lng?q=" + Uri.encode("$lat,$lng($address)"))
}
