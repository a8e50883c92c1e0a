package com.aldenor.legacy.ui.map

import app.logging.Logger

/**
 * Sends every throwable to Logger.logThrowable with no extra message.
 */
object ErrorLogger2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Logger.logThrowable(e)
}
