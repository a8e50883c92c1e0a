/*
 * Opens a dialog that lists the swap hosts near the device. The dialog is built at once around an
 * empty adapter. When the location and then the nearby-hosts request come back, the adapter is
 * refilled with one "name, address" line per host, or a single "none" line when the list is empty.
 * Errors are only logged and leave the list as it was.
 */
package com.aldenor.app.ui.batteryswap.hosts

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.aldenor.app.R
import com.aldenor.app.datasource.BatterySwapApiDataSource
import io.reactivex.disposables.CompositeDisposable
import location2.LocationDataSource
import org.koin.android.ext.android.inject
import timber.log.Timber

/** Lists the battery swap hosts around the rider's location: each host's name and address. */
class HostsAroundYouFragment : DialogFragment() {

    private val locationDataSource: LocationDataSource by inject()
    private val dataSource: BatterySwapApiDataSource by inject()
    private val disposables = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog shows whatever this adapter holds, so filling it later updates the open list.
        val hosts = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        disposables.add(
            locationDataSource.getCurrentLocation()
                .flatMap { dataSource.getNearbyHosts(it.latitude, it.longitude) }
                .subscribe({ found ->
                    hosts.clear()
                    if (found.isEmpty()) hosts.add(getString(R.string.swap_hosts_around_you_none))
                    else hosts.addAll(found.map { "${it.name}, ${it.address}" })
                }) { Timber.e(it) }
        )
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.swap_hosts_around_you)
            .setAdapter(hosts, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * The request lives until the fragment itself is destroyed, not just its dialog.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
