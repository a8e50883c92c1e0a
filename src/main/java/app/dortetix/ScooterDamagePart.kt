/*
 * Scooter parts that can be reported as damaged, as DamageItem values that each pair a ResourceIds
 * string with an order.
 */
package app.dortetix

import app.resources.ResourceIds

enum class ScooterDamagePart(
    override val stringResource: Int,
    override val order: Int
) : DamageItem {
    LIGHTS(
        stringResource = ResourceIds.lights,
        order = 1
    ),
    DISPLAY(
        stringResource = ResourceIds.display,
        order = 2
    ),
    THROTTLE(
        stringResource = ResourceIds.throttle,
        order = 3
    ),
    PHONE_CHARGER(
        stringResource = ResourceIds.phoneCharger,
        order = 4
    ),
    QR_CODE(
        stringResource = ResourceIds.qrCode,
        order = 5
    ),
    KICKSTAND(
        stringResource = ResourceIds.kickstand,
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
