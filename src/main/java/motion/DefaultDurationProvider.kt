/*
 * Supplies a fixed 120 ms duration as the default DurationProvider.
 */
package motion

object DefaultDurationProvider : DurationProvider {
  override val durationMillis: Int = 120
}
