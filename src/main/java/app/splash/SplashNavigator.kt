/*
 * Contract for opening the splash screen from a given activity.
 */
package app.splash

import android.app.Activity

interface SplashNavigator {
    fun openSplash(activity: Activity)
}
