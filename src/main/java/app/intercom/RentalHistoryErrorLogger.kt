/*
 * Error handler for the rental-history stream; logs the throwable with an intercom prefix.
 */
package app.intercom

import app.logging.Logger

object RentalHistoryErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    Logger.error("intercom $e")
  }
}
