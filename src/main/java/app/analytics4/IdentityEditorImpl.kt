/*
 * Edits a snapshot of an Identity through chained setters and property actions; commit builds a
 * fresh Identity and hands it to the store, which replaces the whole value, so a later commit from
 * another editor overwrites this one's changes.
 */
package app.analytics4

class IdentityEditorImpl(
    initialIdentity: Identity,
    private val store: SynchronizedIdentityStore,
) : IdentityStore.IdentityEditor {
    private var userId = initialIdentity.userId
    private var deviceId = initialIdentity.deviceId
    private var userProperties: Map<String, Any> = initialIdentity.userProperties

    override fun setUserId(userId: String?): IdentityStore.IdentityEditor {
        this.userId = userId

        return this
    }

    override fun setDeviceId(deviceId: String?): IdentityStore.IdentityEditor {
        this.deviceId = deviceId

        return this
    }

    override fun applyActions(
        actions: Map<String, Map<String, Any>>,
    ): IdentityStore.IdentityEditor {
        // Works on a copy and swaps it in at the end. Actions apply in the map's iteration order,
        // so on {a=1} the actions {$set:{b=2}, $clearAll:{}} yield {}. Unrecognized action keys
        // are ignored.
        val properties = userProperties.toMutableMap()

        for ((action, update) in actions) {
            when (action) {
                "\$set" -> {
                    properties.putAll(update)
                }

                "\$unset" -> {
                    update.keys.forEach {
                        properties.remove(it)
                    }
                }

                "\$clearAll" -> {
                    properties.clear()
                }
            }
        }

        this.userProperties = properties

        return this
    }

    override fun commit() {
        val identity =
            Identity(
                userId = userId,
                deviceId = deviceId,
                userProperties = userProperties,
            )

        store.setIdentity(identity)
    }
}
