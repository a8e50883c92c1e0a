/*
 * Declares a synchronous check that returns one Boolean about notification permission.
 */
package app.onboarding.usecase

interface NotificationPermissionCheck {

    fun execute(): Boolean
}
