/*
 * Inflates the rating thank-you layout and sends its two button clicks to the vm property. init
 * attaches both listeners once, and each reads vm when clicked. That means vm can be set after
 * inflation, and while it is null clicks do nothing.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.ui.issuereport.variant2.thankyou.ThankYouForRatingViewModel

/** Binding of res/layout/fragment_thank_you_for_rating.xml: the thank-you for a rating; rate the app in the store, or close. */
class FragmentThankYouForRatingBinding private constructor(val root: View) {
    var vm: ThankYouForRatingViewModel? = null

    init {
        root.findViewById<View>(R.id.rateAppButton).setOnClickListener { vm?.onRateClicked() }
        root.findViewById<View>(R.id.closeThanksButton).setOnClickListener { vm?.onCloseClicked() }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentThankYouForRatingBinding(inflater.inflate(R.layout.fragment_thank_you_for_rating, parent, attachToParent))
    }
}
