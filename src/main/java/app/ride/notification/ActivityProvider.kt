/*
 * Declares one method that supplies an activity Class to callers.
 */
package app.ride.notification

interface ActivityProvider {
    fun getActivityClass(): Class<*>
}
