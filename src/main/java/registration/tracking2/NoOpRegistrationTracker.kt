/*
 * Implements FunctionalColors with no body, relying on that interface's defaults.
 */
package registration.tracking2

import parkingzone.FunctionalColors

internal class NoOpRegistrationTracker : FunctionalColors
