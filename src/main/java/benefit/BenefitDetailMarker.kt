/*
 * Open marker interface; its only implementation here is the Default object.
 */
package benefit

interface BenefitDetailMarker {
  object Default : BenefitDetailMarker
}
