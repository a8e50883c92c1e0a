package material

/**
 * Declared as a fun interface, so a lambda can be passed wherever a listener is needed.
 */
internal fun interface AnchorChangeListener<T> {

    /**
     * Called whenever the anchors change.
     *
     * @param previousTargetValue the value that was targeted just before anchors changed
     * @param previousAnchors the anchors just before the resize
     * @param newAnchors the new anchors
     */
    fun onAnchorsChanged(previousTargetValue: T, previousAnchors: Map<T, Float>, newAnchors: Map<T, Float>): Unit
}
