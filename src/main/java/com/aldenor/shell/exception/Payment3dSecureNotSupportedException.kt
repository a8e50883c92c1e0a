/*
 * Carries no message or cause, so callers tell this failure apart by its type alone.
 */
package com.aldenor.shell.exception

class Payment3dSecureNotSupportedException : Exception()
