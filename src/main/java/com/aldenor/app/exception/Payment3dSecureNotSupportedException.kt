/*
 * Exception type with no message, so callers can tell it apart only by its class.
 */
package com.aldenor.app.exception

class Payment3dSecureNotSupportedException : Exception()
