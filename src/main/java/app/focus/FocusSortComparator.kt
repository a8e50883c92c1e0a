package app.focus

import androidx.compose.ui.focus.FocusTargetModifierNode
import m1.f_2
import r2.d0_2
import java.util.Comparator

/**
 * Targets passing l_2.g sort before failing ones, and two failing targets compare as equal.
 */
internal object FocusSortComparator : Comparator<FocusTargetModifierNode> {
    override fun compare(focusTarget1: FocusTargetModifierNode?, focusTarget2: FocusTargetModifierNode?): Int {
        requireNotNull(focusTarget1)
        requireNotNull(focusTarget2)
        // Sort by parent LayoutNode.
        return when {
            androidx.compose.ui.focus.l_2.g(focusTarget1) && androidx.compose.ui.focus.l_2.g(focusTarget2) -> {
                val parent1 = focusTarget1.J()?.u1()
                    ?: throw IllegalStateException("Required value was null.")
                val parent2 = focusTarget2.J()?.u1()
                    ?: throw IllegalStateException("Required value was null.")

                // Targets sharing a parent compare as equal, so their relative order is left to
                // the sort.
                if (parent1 == parent2) return 0

                // Compare the first differing ancestors by their placement order.
                val ancestors1 = parent1.ancestorPath()
                val ancestors2 = parent2.ancestorPath()
                // Example: paths of length 3 and 5 give lastCommonIndex 2, and only indices 0 to 2
                // are compared.
                val lastCommonIndex = minOf(ancestors1.p(), ancestors2.p()) - 1

                // LayoutNodes are siblings.
                for (nodeIndex in 0..lastCommonIndex) {
                    if (ancestors1.o()[nodeIndex] != ancestors2.o()[nodeIndex]) {
                        // Past index 0, both entries follow the same node in their paths, so s0()
                        // orders siblings.
                        return (ancestors1.o()[nodeIndex] as d0_2).s0().compareTo(
                            (ancestors2.o()[nodeIndex] as d0_2).s0()
                        )
                    }
                }
                // Reached when one path is a prefix of the other, meaning one parent is an
                // ancestor of the other.
                throw IllegalStateException(
                    "Could not find a common ancestor between the two FocusModifiers."
                )
            }
            // Only focusTarget1 passes the check.
            androidx.compose.ui.focus.l_2.g(focusTarget1) -> -1
            // Only focusTarget2 passes the check.
            androidx.compose.ui.focus.l_2.g(focusTarget2) -> 1
            // Neither passes the check.
            else -> 0
        }
    }

    /**
     * Returns the path from the root of the [d0_2] tree down to this node.
     */
    fun d0_2.ancestorPath(): f_2<d0_2> {
        var node: d0_2? = this
        return f_2<d0_2>(arrayOfNulls(16), 0).also {
            while (node != null) {
                it.b(0, node!!)
                node = node!!.r0()
            }
        }
    }
}
