/*
 * Internal unchecked exception with no message or cause, so callers need not declare it.
 */
package com.aldenor.renmetor.presentation.help.vehicleGuide

internal class InvalidViewTypeException : RuntimeException()
