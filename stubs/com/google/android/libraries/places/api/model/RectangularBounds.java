// Stands in for the Places SDK's rectangular bounds (see com.google.android.libraries.places.api.Places).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Unlike the SDK's class, it implements neither LocationBias nor LocationRestriction.
 */
public final class RectangularBounds {
    private final LatLngBounds bounds;

    private RectangularBounds(LatLngBounds bounds) { this.bounds = bounds; }

    public static RectangularBounds newInstance(LatLngBounds bounds) { return new RectangularBounds(bounds); }

    public LatLng getSouthwest() { return bounds.southwest; }

    public LatLng getNortheast() { return bounds.northeast; }
}
