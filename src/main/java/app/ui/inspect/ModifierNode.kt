package app.ui.inspect

import layout.LayoutBox
import modifier.ModifierInfo

/**
 * Name, location and identity are always null, and isInline is always false.
 */
class ModifierNode(
    key: Any?,
    val node: Any,
    box: LayoutBox,
    data: Collection<Any?>,
    val modifierInfo: List<ModifierInfo>,
    children: Collection<InspectableNode>
) : InspectableNode(
    key = key,
    name = null,
    location = null,
    identity = null,
    box = box,
    data = data,
    children = children,
    isInline = false
)
