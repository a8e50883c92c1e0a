@file:OptIn(androidx.compose.ui.tooling.data.UiToolingDataApi::class)

package app.ui.inspect

import androidx.compose.ui.tooling.data.SourceLocation
import androidx.compose.ui.unit.IntRect as LayoutBox

/**
 * A node that returns parameter information
 */
class ParameterizedNode constructor(
    /**
     * A key identifying the node. This need not be unique.
     */
    key: Any?,

    /**
     * Name of the node, if known
     */
    name: String?,

    /**
     * [LayoutBox] object containing the bounds for this node.
     */
    box: LayoutBox,

    /**
     * Source location of the node. This can be `null` if it is not known.
     */
    location: SourceLocation?,

    identity: Any?,

    /**
     * Raw parameter information.
     */
    val parameters: List<ParameterInformation>,

    /**
     * A list of additional data stored with this node
     */
    data: Collection<Any?>,

    /**
     * List of children
     */
    children: Collection<InspectableNode>,

    /**
     * Inline marker
     */
    isInline: Boolean
) : InspectableNode(
    key = key,
    name = name,
    location = location,
    identity = identity,
    box = box,
    data = data,
    children = children,
    isInline = isInline
)
