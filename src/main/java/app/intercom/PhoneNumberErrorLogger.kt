/*
 * Error handler for the support-number stream; logs the throwable with an intercom prefix.
 */
package app.intercom

import app.logging.Logger

object PhoneNumberErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    Logger.error("intercom $e")
  }
}
