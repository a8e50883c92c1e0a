/*
 * Image load callbacks that also expose a view of type T.
 */
package image

import android.view.View

interface ViewImageTarget<T : View> : ImageLoadCallbacks {

  val view: T
}
