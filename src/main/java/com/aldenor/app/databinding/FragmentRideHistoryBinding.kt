package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.R
import com.aldenor.app.ui.history.RideHistoryItemAdapter
import com.aldenor.app.ui.history.RideHistoryViewModel

/** Binding of res/layout/fragment_ride_history.xml: the list of past rides and the adapter it shows. */
class FragmentRideHistoryBinding private constructor(val root: RecyclerView) {
    var viewModel: RideHistoryViewModel? = null

    var adapter: RideHistoryItemAdapter? = null
        set(value) {
            field = value
            // Swapped in place, so the rows in view stay when the list of the next page replaces it.
            root.swapAdapter(value, false)
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentRideHistoryBinding(inflater.inflate(R.layout.fragment_ride_history, parent, attachToParent) as RecyclerView)
    }
}
