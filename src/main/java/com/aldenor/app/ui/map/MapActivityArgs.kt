/*
 * Reads the map activity's single navigation argument, the nullable preselection, back out of a
 * Bundle. The key must be present even when its value is null.
 */
package com.aldenor.app.ui.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.aldenor.app.model.PreselectionResult
import java.io.Serializable

/**
 * The arguments of the mapActivity destination (what the safe-args plugin writes): the splash's
 * preselection, a Serializable that may be null.
 */
data class MapActivityArgs(val preselectionResult: PreselectionResult?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MapActivityArgs {
            // The class loader is set first so the custom preselection type can be rebuilt from a
            // parcelled bundle.
            bundle.setClassLoader(MapActivityArgs::class.java.classLoader)
            if (!bundle.containsKey("preselectionResult")) {
                throw IllegalArgumentException(
                    "Required argument \"preselectionResult\" is missing and does not have an android:defaultValue"
                )
            }
            // This runtime type check throws before any read if the type is neither Parcelable nor
            // Serializable.
            if (!Parcelable::class.java.isAssignableFrom(PreselectionResult::class.java) &&
                !Serializable::class.java.isAssignableFrom(PreselectionResult::class.java)
            ) {
                throw UnsupportedOperationException(
                    PreselectionResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The deprecated get reads either kind of value, and a null stored under the key
            // becomes a null preselection.
            @Suppress("DEPRECATION")
            return MapActivityArgs(bundle.get("preselectionResult") as PreselectionResult?)
        }
    }
}
