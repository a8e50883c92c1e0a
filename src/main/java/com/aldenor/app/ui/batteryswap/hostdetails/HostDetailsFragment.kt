/*
 * Shows one battery swap spot in a bottom sheet. Once the view exists, it reads the device's
 * current location, asks the swap API for the host with the argument's id at that position, and
 * fills the sheet's text views on the main thread. The navigate button sends a geo URI built from
 * the host's coordinates and address as an ACTION_VIEW intent. A failure in either request closes
 * the sheet, and the pending request is disposed when the view is destroyed.
 */
package com.aldenor.app.ui.batteryswap.hostdetails

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.model.Host
import com.aldenor.app.utils.GeoUriFactory
import app.resources2.ResourceProvider
import com.aldenor.ui.base.BaseBottomSheetFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import location2.LocationDataSource
import org.koin.android.ext.android.inject

/**
 * The battery swap spot tapped on the map (argument "host_id"): its name, address, opening and
 * batteries, read for the rider's location, and the way there in a maps app.
 */
class HostDetailsFragment : BaseBottomSheetFragment() {

    /**
     * Koin resolves these lazily on first use, which here happens in onViewCreated.
     */
    private val batterySwapApiDataSource: BatterySwapApiDataSource by inject()
    private val locationDataSource: LocationDataSource by inject()
    private val resourceProvider: ResourceProvider by inject()
    /**
     * Holds the host request. Clearing it in onDestroyView stops a late reply from writing into a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_host_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "host_id" becomes an empty string rather than null, and that string goes to
        // the host request as it is.
        val hostId = requireArguments().getString("host_id").orEmpty()
        // The host is looked up only after the location arrives, because the request needs its
        // latitude and longitude.
        disposables.add(
            locationDataSource.getCurrentLocation()
                .flatMap { batterySwapApiDataSource.getHost2(hostId, it.latitude, it.longitude) }
                .observeOn(AndroidSchedulers.mainThread())
                // Without the rider's location or the spot there is nothing to show.
                .subscribe({ showHost(view, it) }, { dismissAllowingStateLoss() })
        )
    }

    private fun showHost(view: View, host: Host) {
        view.findViewById<TextView>(R.id.hostDetailsName).text = host.name
        view.findViewById<TextView>(R.id.hostDetailsAddress).text = host.address
        // The host formats its own opening and status text with the resource provider.
        view.findViewById<TextView>(R.id.hostDetailsOpening).text = host.getNextHostTimeEvent(resourceProvider)
        view.findViewById<TextView>(R.id.hostDetailsStatus).text = host.getDisplayText(resourceProvider)
        // The available battery count fills the placeholder of host_details_batteries. For
        // example, 3 batteries gives that string with 3 in it.
        view.findViewById<TextView>(R.id.hostDetailsBatteries).text =
            resourceProvider.getStringWithArgs(R.string.host_details_batteries, host.numOfAvailableBatteries)
        view.findViewById<Button>(R.id.hostDetailsNavigateButton).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, GeoUriFactory.create(host.lat, host.lng, host.address)))
        }
    }

    override fun onDestroyView() {
        // Disposing before super keeps the subscription from outliving the views it writes to.
        disposables.clear()
        super.onDestroyView()
    }
}
