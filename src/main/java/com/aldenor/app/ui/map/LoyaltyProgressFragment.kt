/*
 * Fills a bottom sheet with the rider's progress towards the first uncompleted checkpoint of the
 * current loyalty program. One fetch starts in onViewCreated and sets the bar and the text. Its
 * Disposable is kept in request and disposed in onDestroyView, so the callbacks stop once the view
 * is gone.
 */
package com.aldenor.app.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.datasource.LoyaltyProgramApiDataSource
import com.aldenor.ui.base.BaseBottomSheetFragment
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

/**
 * The rider's progress in the current loyalty program, opened from the map's loyalty button: the points
 * obtained towards the first checkpoint not yet completed.
 */
class LoyaltyProgressFragment : BaseBottomSheetFragment() {

    private val loyaltyProgramDataSource: LoyaltyProgramApiDataSource by inject()
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_loyalty_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = view.findViewById<ProgressBar>(R.id.loyaltyProgressBar)
        val text = view.findViewById<TextView>(R.id.loyaltyProgressText)
        // The fetch runs once per view creation and is never retried. An error only replaces the
        // text, and the bar stays as laid out.
        request = loyaltyProgramDataSource.fetchCurrentProgram().subscribe({ program ->
            val checkpoint = program.checkpoints.firstOrNull { !it.isCompleted }
            if (checkpoint == null) {
                // When every checkpoint is completed or the list is empty, max and progress are
                // both 1, so the bar reads full.
                bar.max = 1
                bar.progress = 1
                text.setText(R.string.loyalty_progress_completed)
            } else {
                // For example, a checkpoint needing 10 points with 4 obtained gives a bar at 4 of
                // 10 and text built from 4 and 10.
                bar.max = checkpoint.points
                bar.progress = checkpoint.obtainedPoints
                text.text = getString(R.string.loyalty_progress_points, checkpoint.obtainedPoints, checkpoint.points)
            }
        }, { text.setText(R.string.loyalty_progress_error) })
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }
}
