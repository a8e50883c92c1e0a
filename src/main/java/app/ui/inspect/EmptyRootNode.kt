package app.ui.inspect

import androidx.compose.ui.unit.IntRect

/**
 * An inspectable node that has no parameter information.
 */
object EmptyRootNode : InspectableNode(
    key = null,
    name = null,
    location = null,
    identity = null,
    box = IntRect.Zero,
    data = emptyList(),
    children = emptyList(),
    isInline = false
)
