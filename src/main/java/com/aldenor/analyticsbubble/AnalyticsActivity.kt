/*
 * Lists recent analytics events and brings the floating bubble back when the user leaves this
 * screen. On resume, two subscriptions are added to the inherited disposables: one sends up to 100
 * items from the repository's event list to the adapter, and a one-second timer asks the adapter
 * to refresh its rows. The disposables are disposed when the window detaches. Other code opens
 * this screen through start, and pressing back starts AnalyticsBubbleService again.
 */
package com.aldenor.analyticsbubble

import analytics3.AnalyticsEventRepository
import analytics3.BubbleDrawableFactory
import analytics3.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.EventListAdapter
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import app.ui.snackbar.MviView.Requirements
import app.ui.snackbar.SimpleMviActivity
import org.koin.android.ext.android.inject
import app.result.observeOnMain
import app.schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit

class AnalyticsActivity : SimpleMviActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AnalyticsActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the bubble service,
                // start this activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val tracker by inject<AnalyticsEventRepository>()
    private val settings by inject<BubbleDrawableFactory>()
    private val scheduler by inject<SchedulerProvider>()
    /**
     * Passing settings here resolves the lazy injection as soon as the activity is constructed.
     */
    private val adapter = EventListAdapter(true, settings)

    override fun getTrackingName(): String = "AnalyticsActivity"
    override val layoutRes: Int = Requirements.requireNonZero(R.layout.activity_analytics)

    override fun onBackPressed() {
        super.onBackPressed()
        startService(Intent(this, AnalyticsBubbleService::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)
        findViewById<RecyclerView>(R.id.events_list).apply {
            // With reverseLayout set to true, item 0 sits at the bottom and later items stack
            // above it.
            layoutManager = LinearLayoutManager(this@AnalyticsActivity, LinearLayoutManager.VERTICAL, true)
            adapter = this@AnalyticsActivity.adapter
            itemAnimator = DefaultItemAnimator().apply {
                // With change animations off, the refresh every second redraws rows in place
                // without a cross-fade.
                supportsChangeAnimations = false
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // The timer first ticks after one second and then every second on the io scheduler.
        // observeOnMain moves delivery onto the main thread before the adapter is touched, and
        // errors are ignored.
        Observable.interval(1L, 1L, TimeUnit.SECONDS, scheduler.ioScheduler)
            .observeOnMain()
            .subscribe({ adapter.refreshItems() }, { })
            .addTo(disposables)
        tracker.events
            .subscribe({ adapter.submitList(it.take(100)) }, { })
            .addTo(disposables)
    }
}
