/*
 * Shows the newest analytics events as a bubble list that fades in whenever events arrive and
 * fades out ten seconds after the last arrival. The init block inflates the layout and wires a
 * vertical RecyclerView to the adapter. Attaching starts two subscriptions: a one-second ticker
 * that refreshes the adapter's items on the main thread, and the repository event stream, which
 * submits up to three events and restarts the show-then-hide timer. Both subscriptions share one
 * CompositeDisposable, which is disposed on detach.
 */
package com.aldenor.analyticsbubble.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import analytics3.AnalyticsEventRepository
import analytics3.BubbleDrawableFactory
import analyticsbubble.R
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.EventListAdapter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.result.observeOnMain
import app.schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit

class MessageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {
  private val analyticsEventRepository: AnalyticsEventRepository by inject()

  private val backgroundFactory: BubbleDrawableFactory by inject()
  private val schedulerProvider: SchedulerProvider by inject()

  private val disposables = CompositeDisposable()
  private val adapter: EventListAdapter = EventListAdapter(
    isExtended = false,
    backgroundFactory = backgroundFactory
  )

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.message_view, this, true)
    val recyclerView = view.findViewById<RecyclerView>(R.id.info_bubble_recycler_view)
    // reverseLayout is true, so the list's first item is drawn at the bottom and later items stack
    // above it.
    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
    recyclerView.adapter = adapter
    // Change animations are off, so items that are rebound in place are redrawn without a
    // crossfade.
    recyclerView.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // The first tick fires with no delay on the io scheduler and is moved to the main thread
    // before it touches the adapter.
    Observable.interval(0L, 1L, TimeUnit.SECONDS, schedulerProvider.ioScheduler)
      .observeOnMain()
      .subscribe(
        { adapter.refreshItems() },
        {
          // Errors are ignored.
        }
      )
      .addTo(disposables)

    analyticsEventRepository.events
      .subscribe(
        { events ->
          adapter.submitList(events.take(3))
          showAndScheduleHide()
        },
        {
          // Errors are ignored.
        }
      )
      .addTo(disposables)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    disposables.dispose()
  }

  /**
   * Cancelling the running animation and the pending fade first means each call restarts the
   * ten-second window: events at t=0s and t=6s hide the view at t=16s, not t=10s.
   */
  fun showAndScheduleHide() {
    animate().cancel()
    removeCallbacks(fadeOutAction)

    animate()
      .alpha(1f)
      .withStartAction { visibility = View.VISIBLE }

    postDelayed(
      fadeOutAction,
      10_000L
    )
  }

  /**
   * The view becomes GONE only when the fade ends normally; a cancelled fade skips the end action,
   * so a new show keeps the view visible.
   */
  private fun fadeOut() {
    animate()
      .alpha(0f)
      .withEndAction { visibility = GONE }
  }

  /**
   * A single Runnable instance is kept so that removeCallbacks can find and drop the one posted
   * earlier.
   */
  private val fadeOutAction = Runnable { fadeOut() }

  companion object {
    const val GONE_VISIBILITY = View.GONE
  }
}
