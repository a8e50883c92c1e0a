package app.featureflags2;

/** Marker parameter type of a {@link NavDirections.ActionToSignUpFragment} constructor. */
public final class SignUpActionMarker {}
