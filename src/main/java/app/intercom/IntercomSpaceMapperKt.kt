/*
 * Maps each HelpSpace value one-to-one onto the matching Intercom SDK space, for use when the
 * messenger is presented.
 */
package app.intercom

import intercom.HelpSpace
import io.intercom.android.sdk.IntercomSpace

fun HelpSpace.toIntercomSpace() = when (this) {
    HelpSpace.HOME -> IntercomSpace.Home
    HelpSpace.MESSAGES -> IntercomSpace.Messages
    HelpSpace.HELP_CENTER -> IntercomSpace.HelpCenter
}
