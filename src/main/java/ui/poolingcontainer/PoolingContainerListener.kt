/*
 * Callback that a view's listener holder runs each time it releases its listeners.
 */
package ui.poolingcontainer

interface PoolingContainerListener {
    fun onRelease()
}
