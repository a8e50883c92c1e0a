package parkingzone

/**
 * The registration events tracker that app.di10 binds (NoOpRegistrationTracker); no caller reads an event from it.
 */
interface FunctionalColors
