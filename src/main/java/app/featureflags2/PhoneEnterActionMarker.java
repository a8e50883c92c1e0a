package app.featureflags2;

/** Marker parameter type of a {@link NavDirections.ActionToPhoneEnterFragment} constructor. */
public final class PhoneEnterActionMarker {}
