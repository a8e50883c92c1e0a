package app.analytics4

/**
 * A thread-safe store for the current user's identity
 */
interface IdentityStore {
    /**
     * Allows editing the identity by returning an editor snapshot of the current state
     */
    fun edit(): IdentityEditor

    /**
     * Replaces the whole identity at once, without going through an editor.
     */
    fun setIdentity(identity: Identity)

    interface IdentityEditor {
        // Setters return the editor for chaining; nothing reaches the store until commit.
        fun setUserId(userId: String?): IdentityEditor

        fun setDeviceId(deviceId: String?): IdentityEditor

        /**
         * @param actions a map from action to user property updates
         *
         * Currently only set, unset and clear actions are handled
         */
        fun applyActions(
            actions: Map<String, Map<String, Any>>,
        ): IdentityEditor

        /**
         * Commits the edits to synchronize with the underlying store
         */
        fun commit()
    }
}
