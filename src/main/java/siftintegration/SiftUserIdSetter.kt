package siftintegration

import startup.UserIdListener

/**
 * Hands the signed-in user's id to the fraud-signal integration (Sift); the SDK is not in the build,
 * so the id is only kept.
 */
class SiftUserIdSetter : UserIdListener {
    var userId: String? = null
        private set

    override fun setUserId(userId: String) {
        this.userId = userId
    }
}
