package com.aldenor.shell.ui.util

/**
 * Thrown by a list adapter asked for a view type it has no view for.
 */
class InvalidViewTypeException(message: String) : RuntimeException(message)
