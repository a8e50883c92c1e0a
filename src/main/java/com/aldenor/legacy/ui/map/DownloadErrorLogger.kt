/*
 * Logs a throwable at error level with a fixed download-failure message.
 */
package com.aldenor.legacy.ui.map

import app.logging.Logger

object DownloadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Logger.error("Failed to process download Zephra selection. Cause:", e)
}
