/*
 * Exception type with no message, so a catch block can identify it only by its class.
 */
package com.aldenor.app.exception

class RentalNotActiveException : Exception()
