/*
 * Reports each push permission callback as an analytics event through the inherited track, under
 * the "Registration" screen name. Each of the three events carries is_new_flow set to true.
 */
package app.push

import app.camera4.AnalyticsScreen

public class PushPermissionTracker : AnalyticsScreen(), PushPermissionListener {
  override val screenName: String = "Registration"

  public override fun onPermissionGranted(): Unit {
    track("Push Notification Permission Granted") {
      putExtra("is_new_flow", true)
    }
  }

  public override fun onPermissionDenied(): Unit {
    track("Push Notification Permission Denied") {
      putExtra("is_new_flow", true)
    }
  }

  public override fun onPermissionViewed(): Unit {
    track("Push Notification Permission Viewed") {
      putExtra("is_new_flow", true)
    }
  }

  public companion object
}
