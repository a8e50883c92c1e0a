/*
 * Gives a String identifier its own type, usually kept unboxed at runtime through @JvmInline.
 */
package wallet

@JvmInline
value class BenefitId(val value: String)
