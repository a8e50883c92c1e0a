/*
 * Two scooter damage categories as DamageItem values; damageCode is the constant's name, so
 * renaming a constant changes its code.
 */
package app.dortetix

import app.resources.ResourceIds

enum class ScooterDamageCategory(
    override val stringResource: Int,
    override val order: Int
) : DamageItem {
    ACCELERATOR(
        stringResource = ResourceIds.accelerator,
        order = 1
    ),
    SCOOTER_DAMAGED_PARTS(
        stringResource = ResourceIds.damagedParts,
        order = 2
    );

    override val damageCode: String
        get() = name
}
