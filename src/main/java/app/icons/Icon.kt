/*
 * Pairs each icon with an integer id and a drawable resource, and turns an id back into an icon
 * with fromId. The ids rise in declaration order but skip 2, 11 and 77, so those values resolve to
 * NONE. fromId is the only code that reads id, so changing an id changes which icon an existing
 * number maps to. NONE is the fallback for any unmatched number.
 */
package app.icons

import androidx.annotation.DrawableRes
import designsystem.IconDrawables

/**
 * id is private and is read only by fromId. resId is the drawable shown for the icon.
 */
enum class Icon(
    private val id: Int,
    @DrawableRes val resId: Int,
) {
    /**
     * NONE uses id -1 and resource 0, which Android never gives to a real resource. fromId returns
     * it for any id that matches no other entry.
     */
    NONE(-1, 0),
    ACCOUNT(0, IconDrawables.account),
    ALERT(1, IconDrawables.alert),
    /**
     * Id 2 is skipped here, so fromId(2) finds nothing and returns NONE.
     */
    ARROW_BACK(3, IconDrawables.arrowBack),
    ARROW_DOWN(4, IconDrawables.arrowDown),
    ARROW_FORWARD(5, IconDrawables.arrowForward),
    ARROW_UP(6, IconDrawables.arrowUp),
    ATTENTION(7, IconDrawables.attention),
    BATTERY_HIGH(8, IconDrawables.batteryHigh),
    BATTERY_LOW(9, IconDrawables.batteryLow),
    BATTERY_MEDIUM(10, IconDrawables.batteryMedium),
    /**
     * Id 11 has no entry, so fromId(11) returns NONE. The drawable name is used as it stands.
     */
    BEGINNER_MODE(12, IconDrawables.galvaRen),
    BELL(13, IconDrawables.bell),
    BLUETOOTH(14, IconDrawables.bluetooth),
    BONUS(15, IconDrawables.bonus),
    BONUS_NO(16, IconDrawables.bonusNo),
    BONUS_YES(17, IconDrawables.bonusYes),
    CALENDAR(18, IconDrawables.calendar),
    CALL(19, IconDrawables.call),
    CAMERA_FLIP(20, IconDrawables.cameraFlip),
    CAMERA_GENERAL(21, IconDrawables.cameraGeneral),
    CARD_CREDITCARD(22, IconDrawables.cardCreditcard),
    CARD_ID(23, IconDrawables.cardId),
    CART(24, IconDrawables.cart),
    CHECK(25, IconDrawables.check),
    CHEVRON_DOWN(26, IconDrawables.chevronDown),
    CHEVRON_BACK(27, IconDrawables.chevronBack),
    CHEVRON_FORWARD(28, IconDrawables.chevronForward),
    CHEVRON_UP(29, IconDrawables.chevronUp),
    CLOCK(30, IconDrawables.clock),
    DISCOUNT(31, IconDrawables.discount),
    DOCUMENT(32, IconDrawables.document),
    EXIT(33, IconDrawables.exit),
    FILTER(34, IconDrawables.filter),
    FLASHLIGHT_OFF(35, IconDrawables.flashlightOff),
    FLASHLIGHT_ON(36, IconDrawables.flashlightOn),
    HELMET_MOPED(37, IconDrawables.helmetMoped),
    HELMET_SCOOTER_BIKE(38, IconDrawables.helmetScooterBike),
    HELP(39, IconDrawables.help),
    HISTORY(40, IconDrawables.history),
    INFO(41, IconDrawables.info),
    LOCATION_SELECTED(42, IconDrawables.locationSelected),
    LOCATION_UNSELECTED(43, IconDrawables.locationUnselected),
    LOCK(44, IconDrawables.lock),
    MAIL(45, IconDrawables.mail),
    MENU(46, IconDrawables.menu),
    MORE(47, IconDrawables.more),
    DIRECTIONAL_SELECTED(48, IconDrawables.directionalSelected),
    DIRECTIONAL_UNSELECTED(49, IconDrawables.directionalUnselected),
    NUMBER(50, IconDrawables.number),
    QR_CODE(51, IconDrawables.qrCode),
    /**
     * The rate ids follow declaration order, not the percentage: RATE_100 is 53 while RATE_25 is
     * 54.
     */
    RATE_0(52, IconDrawables.rate0),
    RATE_100(53, IconDrawables.rate100),
    RATE_25(54, IconDrawables.rate25),
    RATE_50(55, IconDrawables.rate50),
    RATE_75(56, IconDrawables.rate75),
    REDEEM_CODE(57, IconDrawables.redeemCode),
    SAFETY(58, IconDrawables.safety),
    SEARCH(59, IconDrawables.search),
    SECURITY(60, IconDrawables.security),
    SETTINGS(61, IconDrawables.settings),
    SWAP_OUTLINE(62, IconDrawables.swapOutline),
    ADD(63, IconDrawables.add),
    CHAT(64, IconDrawables.chat),
    MAP_MARKER(65, IconDrawables.mapMarker),
    DRUNK(66, IconDrawables.drunk),
    GROUP(67, IconDrawables.group),
    PIN(68, IconDrawables.pin),
    PAUSE(69, IconDrawables.pause),
    RADAR(70, IconDrawables.radar),
    RESUME(71, IconDrawables.resume),
    COIN(72, IconDrawables.coin),
    CUP(73, IconDrawables.cup),
    HOME(74, IconDrawables.home),
    KEYBOARD(75, IconDrawables.keyboard),
    WORK(76, IconDrawables.work),
    /**
     * Id 77 is skipped, so fromId(77) returns NONE.
     */
    STOP(78, IconDrawables.stop),
    UNLOCK(79, IconDrawables.unlock),
    UNLIMITED(80, IconDrawables.unlimited),
    VEHICLE_BIKE(81, IconDrawables.vehicleBike),
    VEHICLE_SCOOTER(82, IconDrawables.vehicleScooter),
    WALLET(83, IconDrawables.wallet);

    companion object {
        /**
         * Scans values() in declaration order and returns the first match, falling back to NONE.
         * No two entries share an id, so the result is unambiguous. values() builds a new array on
         * each call.
         */
        fun fromId(id: Int): Icon {
            for (icon in values()) {
                if (icon.id == id) {
                    return icon
                }
            }
            return NONE
        }
    }
}
