/*
 * Hosts the end-ride picture screen: it inflates its layout and, on first creation, adds an
 * EndRidePictureFragment built from the CameraArguments in the launching intent's extras.
 */
package com.aldenor.endridepicture.presentation

import android.os.Bundle
import app.ui.snackbar.LayoutResource
import app.ui.snackbar.SimpleMviActivity
import qo.CameraArguments
import com.aldenor.app.R.id as Ids
import com.aldenor.app.R.layout as Layouts

class EndRidePictureActivity : SimpleMviActivity() {

    override val layoutRes = LayoutResource.requireNonZero(Layouts.end_ride_picture_activity)

    /**
     * Returns a fixed name that identifies this screen for tracking.
     */
    override fun getTrackingName(): String = "EndRidePictureActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation; after recreation the restored fragment is kept.
        // Missing intent extras throw.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                Ids.fragmentContainer,
                EndRidePictureFragment.newInstance(
                    CameraArguments.fromBundle(intent.extras!!)
                ),
                "EndRidePictureFragment"
            )
            .commit()
    }

}
