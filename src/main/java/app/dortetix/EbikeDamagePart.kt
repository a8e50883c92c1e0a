/*
 * E-bike parts that can be reported as damaged, as DamageItem values that each pair a ResourceIds
 * string with an order.
 */
package app.dortetix

import app.resources.ResourceIds

enum class EbikeDamagePart(
    override val stringResource: Int,
    override val order: Int
) : DamageItem {
    HANDLE_GRIPS(
        stringResource = ResourceIds.handleGrips,
        order = 1
    ),
    SEAT(
        stringResource = ResourceIds.seat,
        order = 2
    ),
    WHEEL_GUARD(
        stringResource = ResourceIds.wheelGuard,
        order = 3
    ),
    CABLE_LOCK(
        stringResource = ResourceIds.cableLock,
        order = 4
    ),
    PEDALS(
        stringResource = ResourceIds.pedals,
        order = 5
    ),
    GEARS_CHAIN(
        stringResource = ResourceIds.gearsChain,
        order = 6
    ),
    WHEELS(
        stringResource = ResourceIds.wheels,
        order = 7
    ),
    /**
     * BRAKES has order -1, the only negative value in this enum; the other entries run from 1 to
     * 7.
     */
    BRAKES(
        stringResource = ResourceIds.brakes,
        order = -1
    );

    /**
     * Taken from the constant's name, so a rename changes the code.
     */
    override val damageCode: String
        get() = name
}
