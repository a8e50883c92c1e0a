package app.focus

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.Modifier

/**
 * Registration happens after super.onAttach() and removal before super.onDetach(), so the node is only in the
 * requester's set between those two calls.
 */
internal class FocusRequesterNode(
    var focusRequester: FocusRequester,
) : Modifier.Node(), FocusNodeHolder {
    override fun onAttach() {
        super.onAttach()
        // Add this node to the requester's nodes
        focusRequester.focusRequesterNodes.add(this)
    }

    override fun onDetach() {
        // Remove this node from the requester's nodes
        focusRequester.focusRequesterNodes.remove(this)
        super.onDetach()
    }
}
