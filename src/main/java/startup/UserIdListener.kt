/*
 * Declares a single callback that receives a user id string.
 */
package startup

interface UserIdListener {
    fun setUserId(userId: String)
}
