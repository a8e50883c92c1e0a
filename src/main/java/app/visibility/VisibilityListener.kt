/*
 * Callback contract for being notified when a fragment or activity becomes visible or hidden.
 */
package app.visibility

import android.app.Activity
import androidx.fragment.app.Fragment

interface VisibilityListener {

    fun onFragmentVisibilityChanged(fragment: Fragment, visible: Boolean)

    fun onActivityVisibilityChanged(activity: Activity, visible: Boolean)

}
