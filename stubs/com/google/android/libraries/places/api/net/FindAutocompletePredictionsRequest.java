// Stands in for the Places SDK's autocomplete request (see com.google.android.libraries.places.api.Places).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final LatLng origin;
    private final RectangularBounds locationRestriction;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder b) {
        query = b.query;
        origin = b.origin;
        locationRestriction = b.locationRestriction;
        sessionToken = b.sessionToken;
    }

    public static Builder builder() { return new Builder(); }

    public String getQuery() { return query; }

    public LatLng getOrigin() { return origin; }

    public RectangularBounds getLocationRestriction() { return locationRestriction; }

    public AutocompleteSessionToken getSessionToken() { return sessionToken; }

    public static final class Builder {
        private String query;
        private LatLng origin;
        private RectangularBounds locationRestriction;
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) { this.query = query; return this; }

        public Builder setOrigin(LatLng origin) { this.origin = origin; return this; }

        /**
         * In this stub the setter and getLocationRestriction take and return only
         * RectangularBounds. The SDK uses the LocationRestriction interface, which its
         * RectangularBounds implements.
         */
        public Builder setLocationRestriction(RectangularBounds bounds) { this.locationRestriction = bounds; return this; }

        public Builder setSessionToken(AutocompleteSessionToken token) { this.sessionToken = token; return this; }

        public FindAutocompletePredictionsRequest build() { return new FindAutocompletePredictionsRequest(this); }
    }
}
