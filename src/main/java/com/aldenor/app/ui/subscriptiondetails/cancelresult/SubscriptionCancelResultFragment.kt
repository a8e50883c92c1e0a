/*
 * Shows the outcome of a subscription cancellation. An expiration date from the navigation
 * arguments is formatted and written into the description text when the view is created. While the
 * fragment is resumed, clicks on the confirmation button pop the navigation back stack, and
 * pausing drops that subscription. Views are found through a map from id to view that is built on
 * first lookup and emptied when the view hierarchy is destroyed.
 */
package com.aldenor.app.ui.subscriptiondetails.cancelresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jakewharton.rxbinding3.view.clicks
import com.aldenor.app.R
import app.pricing.parse.toDateString
import com.aldenor.ui.widget.TierButton
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.HashMap

class SubscriptionCancelResultFragment : Fragment() {

    private var disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subscription_cancel_result, container, false)
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume gets a new container, which holds only the click subscription made for this
        // resumed period and is cleared again in onPause.
        disposables = CompositeDisposable()
        val confirmationButton = findCachedView(R.id.subscriptionCancelResultConfirmed) as TierButton
        val discoverableClicks = confirmationButton.clicks().subscribe {
            findNavController().popBackStack()
        }
        discoverableClicks.addTo(disposables)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, the description keeps the text from its layout.
        arguments?.let { arguments ->
            val cancelResultArgs = SubscriptionCancelResultFragmentArgs.fromBundle(arguments)
            val formattedExpirationDate = cancelResultArgs.expirationDate.toDateString()
            (findCachedView(R.id.subscriptionCancelResultDescription) as TextView).text =
                getString(R.string.subscription_cancelled_subtitle, formattedExpirationDate)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id that was not found before is searched again on
        // the next call.
        val cachedView = viewCache!![id]
        if (cachedView != null) {
            return cachedView
        }
        // Before onCreateView, or once the view is gone, nothing is looked up or cached.
        val view = view ?: return null
        val findViewById = view.findViewById<View>(id)
        viewCache!![id] = findViewById
        return findViewById
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops views from a destroyed hierarchy being returned after the
        // view is created again.
        clearViewCache()
    }
}
