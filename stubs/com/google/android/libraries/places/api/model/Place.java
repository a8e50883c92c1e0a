// Stands in for the Places SDK's place (see com.google.android.libraries.places.api.Places): the one field the app asks.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { LOCATION }

    private final LatLng location;

    public Place(LatLng location) { this.location = location; }

    /** Null unless LOCATION was asked. */
    public LatLng getLocation() { return location; }
}
