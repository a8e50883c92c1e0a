/*
 * Callback that receives a Launchable state change; as a fun interface it accepts lambdas.
 */
package app.verification3

import app.launch.Launchable

fun interface StateListener {
    fun onStateChanged(state: Launchable)
}
