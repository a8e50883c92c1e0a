package teltevia

import timber.log.Timber

/**
 * [FetchErrorLogger] simply logs fetch errors of the ride vehicle stream.
 */
internal object FetchErrorLogger : (Throwable) -> Unit {
  /**
   * Logs and swallows the error; nothing is rethrown.
   */
  override fun invoke(error: Throwable) {
    Timber.e(error, "Failed to fetch ride vehicles.")
  }
}
