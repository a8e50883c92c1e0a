package app.ui.inspect

/**
 * An inspectable node that has no parameter information.
 */
object EmptyRootNode : InspectableNode(
    key = null,
    name = null,
    location = null,
    identity = null,
    box = LayoutRoot.emptyBox(),
    data = emptyList(),
    children = emptyList(),
    isInline = false
)
