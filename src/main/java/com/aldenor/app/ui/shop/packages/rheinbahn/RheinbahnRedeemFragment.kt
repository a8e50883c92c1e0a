/*
 * Shows a static redeem screen whose single call-to-action button opens the map activity with a
 * null argument and turns off the activity transition animation. The click subscription only
 * exists between onResume and onPause: resume creates it in a composite, and pause clears that
 * composite.
 */
package com.aldenor.app.ui.shop.packages.rheinbahn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding3.view.clicks
import com.aldenor.app.PackagesFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.ui.util.disableActivityAnimation
import com.aldenor.ui.util.navigate
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

internal class RheinbahnRedeemFragment : Fragment() {

    private var disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_rheinbahn_redeem, container, false)

    override fun onPause() {
        // Clearing here drops the click subscription, so taps made after pause do nothing.
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A fresh composite is made on each resume before subscribing, so one click listener is
        // active per resumed period.
        disposables = CompositeDisposable()
        requireView().findViewById<Button>(R.id.rheinbahnRedeemCta)
            .clicks()
            .subscribe {
                PackagesFlowGraphDirections.actionToMapActivity(null).run(::navigate)
                requireActivity().disableActivityAnimation()
            }
            .addTo(disposables)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
