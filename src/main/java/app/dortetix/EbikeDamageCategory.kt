/*
 * Three e-bike damage categories as DamageItem values, each with a ResourceIds string and an
 * order.
 */
package app.dortetix

import app.resources.ResourceIds

enum class EbikeDamageCategory(
    override val stringResource: Int,
    override val order: Int
) : DamageItem {
    VISIBLE_DAMAGES(
        stringResource = ResourceIds.visibleDamages,
        order = 1
    ),
    EBIKE_DAMAGED_PARTS(
        stringResource = ResourceIds.damagedParts,
        order = 2
    ),
    CABLE_LOCK(
        stringResource = ResourceIds.cableLockCategory,
        order = 3
    );

    /**
     * The code is the constant's name, so renaming a constant changes its code.
     */
    override val damageCode: String
        get() = name
}
