// Stand-in for ARCore (com.google.ar:core, dropped from pom.xml: served, but its session runs in native
// code on an Android device with Google Play Services for AR). A device stand-in: ARCore counts as
// installed when its services package is on the device. Only the members the app calls are here.
package com.google.ar.core

import android.content.Context
import android.content.pm.PackageManager

class ArCoreApk private constructor() {

    enum class Availability { SUPPORTED_INSTALLED, SUPPORTED_NOT_INSTALLED }

    fun checkAvailability(context: Context): Availability = try {
        context.packageManager.getPackageInfo(SERVICES_PACKAGE, 0)
        Availability.SUPPORTED_INSTALLED
    } catch (e: PackageManager.NameNotFoundException) {
        Availability.SUPPORTED_NOT_INSTALLED
    }

    companion object {
        private const val SERVICES_PACKAGE = "com.google.ar.core"
        private val instance = ArCoreApk()

        @JvmStatic
        fun getInstance(): ArCoreApk = instance
    }
}
