package com.aldenor.app.utils

/**
 * Thrown when Google Play Services are unavailable but can be resolved by the user.
 */
class GooglePlayServicesNotAvailableButResolvableException : RuntimeException()
