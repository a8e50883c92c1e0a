/*
 * Hosts the fake-location screen by giving the MVI activity base its layout resource and reporting
 * a fixed tracking name.
 */
package com.aldenor.fakelocation.ui

import fakelocation.R
import app.featureflags2.LayoutIds
import app.ui.snackbar.SimpleMviActivity

class FakeLocationActivity : SimpleMviActivity() {
    private val tag: String = "FakeLocationActivity"
    private val pageId: Int = LayoutIds.requireNonZero(R.layout.activity_fake_location)

    override val layoutRes: Int get() = pageId

    override fun getTrackingName(): String {
        return tag
    }
}
