/*
 * Models a node and its ModifierInfo list as an InspectableNode. It forwards key, box, data and
 * children to the base class, while name, location and identity are always null and isInline is
 * false.
 */
@file:OptIn(androidx.compose.ui.tooling.data.UiToolingDataApi::class)

package app.ui.inspect

import androidx.compose.ui.layout.ModifierInfo
import androidx.compose.ui.unit.IntRect as LayoutBox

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
