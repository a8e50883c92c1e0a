/*
 * Shared shape of the damage enums: a code, a string resource id and an order.
 */
package app.dortetix

interface DamageItem {
    val damageCode: String
    val stringResource: Int
    val order: Int
}
