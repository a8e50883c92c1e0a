package app.focus

import androidx.compose.ui.focus.FocusRequester
import x1.Modifier

/**
 * Registration happens after super.R() and removal before super.S(), so the node is only in the
 * requester's set between those two calls.
 */
internal class FocusRequesterNode(
    var focusRequester: FocusRequester,
) : Modifier.c_2(), FocusNodeHolder {
    override fun R() {
        super.R()
        // Add this node to the requester's nodes
        focusRequester.e().c(this)
    }

    override fun S() {
        // Remove this node from the requester's nodes
        focusRequester.e().v(this)
        super.S()
    }
}
