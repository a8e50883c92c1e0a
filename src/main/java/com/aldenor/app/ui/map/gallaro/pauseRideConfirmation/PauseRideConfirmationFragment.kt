/*
 * Confirms pausing or resuming the current ride; the title and the action both follow the
 * is_ride_paused argument. Confirm subscribes to the ride service's pause or resume call on the IO
 * scheduler. It dismisses on the main thread whether the call succeeds or fails, and hands a
 * failure to the constructor's callback first. The subscriptions live in a disposable set that is
 * cleared when the view is destroyed.
 */
package com.aldenor.app.ui.map.gallaro.pauseRideConfirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.ui.base.BaseBottomSheetFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * Asks to pause the ride, or to resume it when the argument "is_ride_paused" is set, and does so on
 * confirmation; a failure goes to [onError].
 */
class PauseRideConfirmationFragment(
    private val onError: (Throwable) -> Unit = {}
) : BaseBottomSheetFragment() {

    private val rideService: RideService by inject()
    private val disposables = CompositeDisposable()

    // requireArguments throws if the sheet was shown without arguments. A missing key reads as
    // false, so the sheet then offers to pause.
    private val isRidePaused: Boolean
        get() = requireArguments().getBoolean("is_ride_paused")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pause_ride_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.pauseRideTitle).setText(
            if (isRidePaused) R.string.resume_ride_confirmation_title else R.string.pause_ride_confirmation_title
        )
        view.findViewById<Button>(R.id.pauseRideConfirmButton).setOnClickListener { changePause() }
        view.findViewById<Button>(R.id.pauseRideCancelButton).setOnClickListener { dismiss() }
    }

    private fun changePause() {
        val action = if (isRidePaused) rideService.resumeRide(null) else rideService.pauseRide()
        disposables.add(
            action.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dismiss() }, { error ->
                    onError(error)
                    dismiss()
                })
        )
    }

    override fun onDestroyView() {
        // Clearing disposes a call still in flight, so neither dismiss nor onError runs once the
        // view is gone.
        disposables.clear()
        super.onDestroyView()
    }
}
