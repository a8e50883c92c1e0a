/*
 * Exposes one duration in milliseconds for motion code to read.
 */
package motion

interface DurationProvider {
  val durationMillis: Int
}
