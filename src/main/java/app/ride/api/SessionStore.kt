package app.ride.api

/**
 * Exposes only an enabled flag; nothing in this interface changes it.
 */
interface SessionStore {

  /**
   * [true] if the SessionStore is enabled.
   */
  val isEnabled: Boolean
}
