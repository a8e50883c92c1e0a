package app.focus

import androidx.compose.ui.focus.FocusTargetModifierNode
import x1.Modifier

/**
 * Searches the descendants of this node depth-first and returns true as soon as a
 * [FocusTargetModifierNode] passes the focus check.
 */
fun FocusNodeHolder.hasFocusTarget(): Boolean {

    // Both the H() and L() checks below test this same mask.
    val focusTargetMask = r2.x0_2.a(1024)
    check(k().Q())
    val stack = m1.f_2<Modifier.c_2>(arrayOfNulls(16), 0)
    val child = k().I()
    // With no child, the stack is seeded through r2.i_2.a from this holder's own node instead of a
    // single child.
    if (child == null) {
        r2.i_2.a(stack, k())
    } else {
        stack.c(child)
    }

    while (stack.s()) {
        val node = stack.x(stack.p() - 1)
        // Nodes without the mask are not tested; only what r2.i_2.a pushes for them is searched
        // further.
        if ((node.H() and focusTargetMask) == 0) {
            r2.i_2.a(stack, node)
        } else {
            // Follow I() to the first node with the mask; only that one is tested, and a failure
            // stops this walk.
            var parent: Modifier.c_2? = node
            while (parent != null) {
                if ((parent.L() and focusTargetMask) != 0) {
                    if (parent is FocusTargetModifierNode && androidx.compose.ui.focus.k_2.d(parent)) {
                        return true
                    }
                    break
                }
                parent = parent.I()
            }
        }
    }
    return false
}
