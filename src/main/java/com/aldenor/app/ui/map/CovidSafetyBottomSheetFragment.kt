/*
 * Shows the pandemic riding safety notice as a bottom sheet inflated from fragment_covid_safety,
 * closed by its OK button.
 */
package com.aldenor.app.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.ui.base.BaseBottomSheetFragment

/** The map's safety notice for riding during the pandemic; its button closes it. */
class CovidSafetyBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * The view is inflated without attaching it to the container, because the fragment manager
     * adds it itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_covid_safety, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing the sheet is the button's only action, and nothing is returned to the opener.
        view.findViewById<Button>(R.id.covidSafetyOkButton).setOnClickListener { dismiss() }
    }
}
