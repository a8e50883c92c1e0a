// Stands in for the Places SDK's prediction (see com.google.android.libraries.places.api.Places).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final Integer distanceMeters;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, Integer distanceMeters) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.distanceMeters = distanceMeters;
    }

    public String getPlaceId() { return placeId; }

    public Integer getDistanceMeters() { return distanceMeters; }

    /** The place's name; a style given marks nothing (the stand-in tells no matched part). */
    public SpannableString getPrimaryText(CharacterStyle style) { return new SpannableString(primaryText); }

    public SpannableString getSecondaryText(CharacterStyle style) { return new SpannableString(secondaryText); }
}
