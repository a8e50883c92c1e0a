/*
 * Marks the app start as warm, cold or hot, or resets it.
 */
package app.lifecycle

interface AppStartState {
    fun markWarm()
    fun markCold()
    fun markHot()
    fun reset()
}
