/*
 * Has no message or cause, so a handler can recognise this failure only by its type.
 */
package com.aldenor.shell.exception

class RideNotActiveException : Exception()
