/*
 * Wraps an inflated fragment_app_update view and installs one click listener on its update button
 * at construction.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.ui.update.UpdateAppViewModel

/** Binding of res/layout/fragment_app_update.xml: its Update button goes to the view model. */
class FragmentAppUpdateBinding private constructor(val root: View) {

    var vm: UpdateAppViewModel? = null

    init {
        // The listener reads vm at click time, so the model can be set after construction; a click
        // while vm is null does nothing.
        root.findViewById<View>(R.id.update_button).setOnClickListener { vm?.onUpdateClicked() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            FragmentAppUpdateBinding(inflater.inflate(R.layout.fragment_app_update, container, attachToParent))
    }
}
