package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R

/** Binding of res/layout/fragment_loading.xml (no variables). */
class FragmentLoadingBinding private constructor(val root: View) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentLoadingBinding(inflater.inflate(R.layout.fragment_loading, parent, attachToParent))
    }
}
