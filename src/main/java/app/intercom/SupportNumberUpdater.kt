/*
 * Success handler for the support-number stream; it stores the number as the support_number custom
 * attribute of the current Intercom user.
 */
package app.intercom

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

object SupportNumberUpdater : (String) -> Unit {
  override fun invoke(supportNumber: String) {
    val userAttributes = UserAttributes.Builder()
      .withCustomAttribute("support_number", supportNumber)
      .build()
    Intercom.client().updateUser(userAttributes)
  }
}
