/*
 * One shared Throwable instance with no message, reused by every throw.
 */
package scooter.ble

object ClosedException : Throwable()
