/*
 * Binds the ride summary screen by hand. The cost and ride time texts are rebuilt from vm.rental
 * whenever the model reports any property change, and the five rating views report scores from 1
 * to 5. Assigning vm moves the change callback from the old model to the new one and binds at
 * once.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.Observable
import com.aldenor.app.R
import com.aldenor.app.ui.summary.RideSummaryViewModel

/** Binding of res/layout/fragment_summary.xml: the ended rental's cost and ride time; a rating button gives its value. */
class FragmentSummaryBinding private constructor(val root: View) {
    private val cost: TextView = root.findViewById(R.id.summaryCost)
    private val rideTime: TextView = root.findViewById(R.id.summaryRideTime)
    private val changed = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = bind()
    }

    var vm: RideSummaryViewModel? = null
        set(value) {
            // The old model is unregistered first, so it no longer drives these views once it is
            // replaced.
            field?.removeOnPropertyChangedCallback(changed)
            field = value
            value?.addOnPropertyChangedCallback(changed)
            bind()
        }

    init {
        // The score is the list index plus one, so summaryRating1 sends 1 and summaryRating5 sends
        // 5; a click with no vm is ignored.
        listOf(R.id.summaryRating1, R.id.summaryRating2, R.id.summaryRating3, R.id.summaryRating4, R.id.summaryRating5)
            .forEachIndexed { index, id -> root.findViewById<View>(id).setOnClickListener { vm?.onHappinessSelected(index + 1) } }
    }

    private fun bind() {
        // With no model or no rental, both texts keep their last values.
        val rental = vm?.rental ?: return
        // The format arguments are the cost value, then the currency code.
        cost.text = root.context.getString(R.string.summary_cost, rental.costValue, rental.currencyCodeValue)
        rideTime.text = root.context.getString(R.string.summary_ride_time, rental.usageTime)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSummaryBinding(inflater.inflate(R.layout.fragment_summary, parent, attachToParent))
    }
}
