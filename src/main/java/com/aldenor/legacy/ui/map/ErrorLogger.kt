package com.aldenor.legacy.ui.map

import logging.Logger

/**
 * Sends every throwable to Logger.logError with no extra message.
 */
object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Logger.logError(e)
}
