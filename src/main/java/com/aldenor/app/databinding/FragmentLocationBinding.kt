/*
 * Inflates the location layout and exposes its root along with a vm slot. Nothing here reads vm,
 * so setting it changes no view and triggers no rebind.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.ui.onboarding.location.LocationViewModel

/** Binding of res/layout/fragment_location.xml (the screen sets its views itself). */
class FragmentLocationBinding private constructor(val root: View) {

    var vm: LocationViewModel? = null

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            FragmentLocationBinding(inflater.inflate(R.layout.fragment_location, container, attachToParent))
    }
}
