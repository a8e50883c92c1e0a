package app.featureflags2;

/** Marker parameter type of a {@link NavDirections.ActionToMyTier} constructor. */
public final class MyTierActionMarker {}
