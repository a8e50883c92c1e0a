/*
 * Gives top-up identifiers their own type, usually represented at runtime as a plain String.
 */
package topup

@JvmInline
value class TopUpId(val value: String)
