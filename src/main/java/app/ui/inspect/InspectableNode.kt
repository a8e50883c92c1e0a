@file:OptIn(androidx.compose.ui.tooling.data.UiToolingDataApi::class)

package app.ui.inspect

import androidx.compose.ui.tooling.data.SourceLocation
import androidx.compose.ui.unit.IntRect as LayoutBox

/**
 * Base class for inspectable nodes that form a tree through [children].
 */
abstract class InspectableNode(

    /**
     * A key identifying the node. This need not be unique.
     */
    val key: Any?,

    /**
     * Name of the node, if known
     */
    val name: String?,

    /**
     * Source location of the node, if known
     */
    val location: SourceLocation?,

    /**
     * Identity of this node, if one exists
     */
    val identity: Any?,

    /**
     * A [LayoutBox] object that contains the bounds for this node.
     */
    val box: LayoutBox,

    /**
     * A list of additional data stored with this node
     */
    val data: Collection<Any?>,

    /**
     * List of children
     */
    val children: Collection<InspectableNode>,

    /**
     * Inline marker
     */
    val isInline: Boolean
)
