package com.aldenor.app.utils

/**
 * Carries the underlying throwable in origin, and compares by it.
 */
data class InvalidStateException(val origin: Throwable) : Exception()
