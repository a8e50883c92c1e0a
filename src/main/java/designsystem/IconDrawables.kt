/*
 * Gives each Octopus icon name an Int drawable resource id for views to set. Because every
 * property holds the same id, an id comparison or a lookup from id back to name cannot tell icons
 * apart. Switching icons on a view changes nothing visible.
 */
package designsystem

import com.aldenor.app.R

/**
 * The drawables of the Octopus icons ([app.icons.Icon]); the icon art is not in the tree, so each
 * names the one plain icon shape.
 */
object IconDrawables {
    /**
     * The properties are sorted by name, so a new entry fits in its sorted place.
     */
    val account: Int = R.drawable.octopus_icon
    val add: Int = R.drawable.octopus_icon
    val alert: Int = R.drawable.octopus_icon
    val arrowBack: Int = R.drawable.octopus_icon
    val arrowDown: Int = R.drawable.octopus_icon
    val arrowForward: Int = R.drawable.octopus_icon
    val arrowUp: Int = R.drawable.octopus_icon
    val attention: Int = R.drawable.octopus_icon
    /**
     * The three battery levels share one id, so a view that swaps them by charge shows the same
     * image.
     */
    val batteryHigh: Int = R.drawable.octopus_icon
    val batteryLow: Int = R.drawable.octopus_icon
    val batteryMedium: Int = R.drawable.octopus_icon
    val bell: Int = R.drawable.octopus_icon
    val bluetooth: Int = R.drawable.octopus_icon
    val bonus: Int = R.drawable.octopus_icon
    /**
     * bonus, bonusNo and bonusYes give the same id, so only surrounding text or tint can show
     * which state applies.
     */
    val bonusNo: Int = R.drawable.octopus_icon
    val bonusYes: Int = R.drawable.octopus_icon
    val calendar: Int = R.drawable.octopus_icon
    val call: Int = R.drawable.octopus_icon
    val cameraFlip: Int = R.drawable.octopus_icon
    val cameraGeneral: Int = R.drawable.octopus_icon
    val cardCreditcard: Int = R.drawable.octopus_icon
    val cardId: Int = R.drawable.octopus_icon
    /**
     * Image-named entries such as cardNotSupportedImage, incorrectCvcImage, invalidCardNumberImage
     * and paymentErrorImage also hold the shared id, so they draw at whatever size their view
     * sets.
     */
    val cardNotSupportedImage: Int = R.drawable.octopus_icon
    val cart: Int = R.drawable.octopus_icon
    val chat: Int = R.drawable.octopus_icon
    val check: Int = R.drawable.octopus_icon
    val chevronBack: Int = R.drawable.octopus_icon
    val chevronDown: Int = R.drawable.octopus_icon
    val chevronForward: Int = R.drawable.octopus_icon
    val chevronUp: Int = R.drawable.octopus_icon
    val clock: Int = R.drawable.octopus_icon
    val coin: Int = R.drawable.octopus_icon
    val cup: Int = R.drawable.octopus_icon
    /**
     * Selected and unselected pairs, here and for location, hold one id, so selection can only
     * show through tint or other view state.
     */
    val directionalSelected: Int = R.drawable.octopus_icon
    val directionalUnselected: Int = R.drawable.octopus_icon
    val discount: Int = R.drawable.octopus_icon
    val document: Int = R.drawable.octopus_icon
    val drunk: Int = R.drawable.octopus_icon
    val exit: Int = R.drawable.octopus_icon
    val filter: Int = R.drawable.octopus_icon
    /**
     * flashlightOff and flashlightOn match, so a toggle that swaps them leaves the image
     * unchanged.
     */
    val flashlightOff: Int = R.drawable.octopus_icon
    val flashlightOn: Int = R.drawable.octopus_icon
    val galvaRen: Int = R.drawable.octopus_icon
    val group: Int = R.drawable.octopus_icon
    val helmetMoped: Int = R.drawable.octopus_icon
    val helmetScooterBike: Int = R.drawable.octopus_icon
    val help: Int = R.drawable.octopus_icon
    val history: Int = R.drawable.octopus_icon
    val home: Int = R.drawable.octopus_icon
    val incorrectCvcImage: Int = R.drawable.octopus_icon
    val info: Int = R.drawable.octopus_icon
    val invalidCardNumberImage: Int = R.drawable.octopus_icon
    val keyboard: Int = R.drawable.octopus_icon
    val locationSelected: Int = R.drawable.octopus_icon
    val locationUnselected: Int = R.drawable.octopus_icon
    val lock: Int = R.drawable.octopus_icon
    val mail: Int = R.drawable.octopus_icon
    val mapMarker: Int = R.drawable.octopus_icon
    val menu: Int = R.drawable.octopus_icon
    val more: Int = R.drawable.octopus_icon
    val number: Int = R.drawable.octopus_icon
    /**
     * pause, resume and stop all resolve to the shared id, so a button that swaps between them
     * shows no change.
     */
    val pause: Int = R.drawable.octopus_icon
    val paymentErrorImage: Int = R.drawable.octopus_icon
    val pin: Int = R.drawable.octopus_icon
    val qrCode: Int = R.drawable.octopus_icon
    val radar: Int = R.drawable.octopus_icon
    /**
     * The rate entries sort as text (rate0, rate100, rate25, rate50, rate75), not by number, and
     * all five hold the same id.
     */
    val rate0: Int = R.drawable.octopus_icon
    val rate100: Int = R.drawable.octopus_icon
    val rate25: Int = R.drawable.octopus_icon
    val rate50: Int = R.drawable.octopus_icon
    val rate75: Int = R.drawable.octopus_icon
    val redeemCode: Int = R.drawable.octopus_icon
    val resume: Int = R.drawable.octopus_icon
    val safety: Int = R.drawable.octopus_icon
    val search: Int = R.drawable.octopus_icon
    val security: Int = R.drawable.octopus_icon
    val settings: Int = R.drawable.octopus_icon
    val stop: Int = R.drawable.octopus_icon
    val swapOutline: Int = R.drawable.octopus_icon
    val unlimited: Int = R.drawable.octopus_icon
    val unlock: Int = R.drawable.octopus_icon
    val vehicleBike: Int = R.drawable.octopus_icon
    val vehicleScooter: Int = R.drawable.octopus_icon
    val wallet: Int = R.drawable.octopus_icon
    val work: Int = R.drawable.octopus_icon
}
