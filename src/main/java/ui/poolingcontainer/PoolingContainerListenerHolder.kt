/*
 * Holds one view's pooling-container listeners in the order they were added.
 */
package ui.poolingcontainer

class PoolingContainerListenerHolder {

    private val listeners: MutableList<PoolingContainerListener> = mutableListOf()

    fun addListener(listener: PoolingContainerListener) {
        listeners += listener
    }

    fun releaseAll() {
        // Runs the listeners from the last added to the first. None are removed afterwards, so a
        // second call runs them all again.
        for (index in listeners.indices.reversed()) {
            listeners[index].onRelease()
        }
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners -= listener
    }
}
