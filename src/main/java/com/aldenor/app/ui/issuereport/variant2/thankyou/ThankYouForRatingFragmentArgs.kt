package com.aldenor.app.ui.issuereport.variant2.thankyou

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the thank-you for a rating (what the Navigation safe-args plugin writes): the vehicle reported, if named. */
data class ThankYouForRatingFragmentArgs(val vehicleForReportID: String? = null) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ThankYouForRatingFragmentArgs(bundle.getString("vehicleForReportID"))
    }
}
