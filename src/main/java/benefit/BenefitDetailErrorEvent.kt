/*
 * Closed set of error events for the benefit detail screen.
 */
package benefit

sealed interface BenefitDetailErrorEvent {
  object GenericError : BenefitDetailErrorEvent
}
