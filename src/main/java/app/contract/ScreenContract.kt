/*
 * Exposes a relay of Unit action events and an AppStartMode navigator to a screen.
 */
package app.contract

import app.startmode.AppStartMode
import com.jakewharton.rxrelay2.Relay

interface ScreenContract {
    val actions: Relay<Unit>
    val navigator: AppStartMode
}
