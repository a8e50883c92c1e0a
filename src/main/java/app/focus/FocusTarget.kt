package app.focus

import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.Modifier

/**
 * Searches the descendants of this node depth-first and returns true as soon as a
 * [FocusTargetModifierNode] passes the focus check.
 */
fun FocusNodeHolder.hasFocusTarget(): Boolean {

    // Both the aggregateChildKindSet and kindSet checks below test this same mask.
    val focusTargetMask = r2.x0_2.a(1024)
    check(node.isAttached)
    val stack = androidx.compose.runtime.collection.MutableVector<Modifier.Node>(arrayOfNulls(16), 0)
    val child = node.child
    // With no child, the stack is seeded through r2.i_2.a from this holder's own node instead of a
    // single child.
    if (child == null) {
        r2.i_2.a(stack, node)
    } else {
        stack.add(child)
    }

    while (stack.isNotEmpty()) {
        val node = stack.removeAt(stack.size - 1)
        // Nodes without the mask are not tested; only what r2.i_2.a pushes for them is searched
        // further.
        if ((node.aggregateChildKindSet and focusTargetMask) == 0) {
            r2.i_2.a(stack, node)
        } else {
            // Follow child to the first node with the mask; only that one is tested, and a failure
            // stops this walk.
            var parent: Modifier.Node? = node
            while (parent != null) {
                if ((parent.kindSet and focusTargetMask) != 0) {
                    if (parent is FocusTargetModifierNode && androidx.compose.ui.focus.k_2.d(parent)) {
                        return true
                    }
                    break
                }
                parent = parent.child
            }
        }
    }
    return false
}
