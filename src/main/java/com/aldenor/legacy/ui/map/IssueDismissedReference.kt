/*
 * Adapts the presenter's issue-notification dismissal handler into a no-argument function.
 */
package com.aldenor.legacy.ui.map

class IssueDismissedReference(
    private val receiver: MapPresenter
) : () -> Unit {
    override fun invoke() = receiver.onIssueNotificationDismissed()
}
