package com.aldenor.app.utils

/**
 * Thrown when Google Play Services are unavailable and cannot be resolved by the user.
 */
class GooglePlayServicesNotAvailableAndNotResolvableException : RuntimeException()
