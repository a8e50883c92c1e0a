package app.featureflags2;

/** Marker parameter type of a {@link NavDirections.ActionToMapActivity} constructor. */
public final class MapActivityActionMarker {}
