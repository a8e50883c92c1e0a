/*
 * Contract for views that pass tap-to-focus requests to a registered listener.
 */
package camera.preview

import camera.focus2.FocalRequest

interface FocalPointAware {

  fun setFocalPointListener(listener: (FocalRequest) -> Unit): Unit
}
