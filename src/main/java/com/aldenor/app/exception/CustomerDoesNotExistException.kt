/*
 * Exception type that carries a caller-supplied message and adds no fields of its own.
 */
package com.aldenor.app.exception

class CustomerDoesNotExistException(message: String) : Exception(message)
