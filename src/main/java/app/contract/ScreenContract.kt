package app.contract

import app.screennav.ScreenNavigator
import nh.d_2

/**
 * Screen contract pairing a Unit action stream with the navigator that handles it.
 */
interface ScreenContract {
    val actions: d_2<Unit>
    val navigator: ScreenNavigator
}
