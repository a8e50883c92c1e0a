package app.focus

/**
 * In FocusStateImpl, every state with isFocused true also has hasFocus true.
 */
internal interface FocusState {
    /**
     * True if this focus node or a child (at any depth) of it is currently focused.
     */
    val hasFocus: Boolean

    /**
     * True if this focus node itself is focused.
     */
    val isFocused: Boolean
}
