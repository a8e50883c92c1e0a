/*
 * Callbacks for when push permission is granted, denied or viewed.
 */
package app.push

public interface PushPermissionListener {
  public fun onPermissionGranted()

  public fun onPermissionDenied()

  public fun onPermissionViewed()
}
