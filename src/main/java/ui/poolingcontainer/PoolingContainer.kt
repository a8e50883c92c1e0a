/*
 * Adds View extensions that keep a pooling-container flag and a per-view listener holder in view
 * tags. The holder is created on first access and stored, so later add, remove and release calls
 * on the same view share it. Release calls walk a view's children or descendants and run each
 * one's listeners.
 */
package ui.poolingcontainer

import android.view.View
import android.view.ViewGroup
import ui.views.ancestors
import ui.views.children
import ui.views.descendants

private val poolingContainerListenerHolderTagKey = PoolingContainerTags.poolingContainerListenerHolderTagKey

private val isPoolingContainerTagKey = PoolingContainerTags.isPoolingContainerTagKey

fun View.setPoolingContainer(value: Boolean) {
    setTag(isPoolingContainerTagKey, value)
}

fun View.isPoolingContainer(): Boolean {
    return getTag(isPoolingContainerTagKey) as? Boolean ?: false
}

fun View.isWithinPoolingContainer(): Boolean {
    ancestors.forEach { ancestor ->
        if (ancestor is View && ancestor.isPoolingContainer()) return true
    }

    return false
}

/**
 * Each descendant that has no holder yet gets an empty holder attached as a side effect of this
 * walk.
 */
fun View.releaseDescendants() {
    descendants.forEach { descendant ->
        descendant.getPoolingContainerListenerHolder().releaseAll()
    }
}

fun ViewGroup.releaseChildren() {
    children.forEach { child ->
        child.getPoolingContainerListenerHolder().releaseAll()
    }
}

fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getPoolingContainerListenerHolder().addListener(listener)
}

fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    getPoolingContainerListenerHolder().removeListener(listener)
}

private fun View.getPoolingContainerListenerHolder(): PoolingContainerListenerHolder {
    // When the tag is absent, a new holder is stored before it is returned, so a listener added
    // now is found by later releases.
    return getTag(poolingContainerListenerHolderTagKey) as PoolingContainerListenerHolder? ?: PoolingContainerListenerHolder().also {
        setTag(poolingContainerListenerHolderTagKey, it)
    }
}
