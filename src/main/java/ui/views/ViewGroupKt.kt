/*
 * Adds sequence views over a ViewGroup's direct children and over all its descendants, depth
 * first. children walks the live child list through childIterator, whose remove deletes the child
 * last returned.
 */
package ui.views

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View>
    get() = object : Sequence<View> {
        override fun iterator(): Iterator<View> {
            // Each call returns a fresh iterator starting at the first child.
            return childIterator
        }
    }

val ViewGroup.descendants: Sequence<View>
    get() = sequence {
        // Each child is yielded before its own subtree.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            yield(child)
            (child as? ViewGroup)?.let {
                yieldAll(it.descendants)
            }
        }
    }

val ViewGroup.childIterator: Iterator<View>
    get() = object : MutableIterator<View> {
        private var index = 0
        override fun next() = getChildAt(index++) ?: throw IndexOutOfBoundsException()
        override fun hasNext() = index < childCount
        // Decrementing first makes the next call return the child that shifted into the removed
        // slot.
        override fun remove() = removeViewAt(--index)
    }
