/*
 * Thrown with a caller-supplied message when a customer cannot be found.
 */
package com.aldenor.shell.exception

class CustomerDoesNotExistException(message: String) : Exception(message)
