/*
 * Image load callbacks, all of which default to doing nothing.
 */
package image

import android.graphics.drawable.Drawable

interface ImageLoadCallbacks {
  fun onStart(placeHolder: Drawable?) = Unit
  fun onSuccess(resource: Drawable?) = Unit
  fun onError(errorPlaceHolder: Drawable?) = Unit
}
