/*
 * Binds one event through EventListAdapter and checks three things: the row's title, its relative
 * age, and the background colour that ColorResolver takes from the event's type in
 * AnalyticsTypeRepository.
 */
package foundations

import analytics3.AnalyticsEvent
import analytics3.AnalyticsTypeRepository
import analytics3.BubbleDrawableFactory
import analytics3.R
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics3.AnalyticsType
import app.events.ColorResolver
import app.events.EventListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The analytics bubble's event list: a compact row shows an event's title and age on its type's colour. */
@RunWith(RobolectricTestRunner::class)
class EventListTest {
    @Test
    fun aCompactRowShowsTitleAndAgeOnTheBubbleOfItsType() {
        val context = RuntimeEnvironment.getApplication()
        val types = AnalyticsTypeRepository().apply { addTypes(listOf(AnalyticsType("ride", android.R.color.holo_red_dark))) }
        val adapter = EventListAdapter(false, BubbleDrawableFactory(context, ColorResolver(context, types)))
        // The timestamp is elapsedRealtime minus 120 000 ms, so the row's age reads two minutes,
        // shown as "2 mins ago".
        adapter.submitList(listOf(AnalyticsEvent("ride", "Ride started", "body", SystemClock.elapsedRealtime() - 120_000)))

        // A FrameLayout serves as the parent for inflation. The view type is taken from the
        // adapter itself, so the same layout is used as in a real list.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Ride started", holder.itemView.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("2 mins ago", holder.itemView.findViewById<TextView>(R.id.timestamp).text.toString())
        val bubble = holder.itemView.findViewById<android.view.View>(R.id.background).background as GradientDrawable
        // The bubble's GradientDrawable colour must equal the colour registered for the type ride.
        assertEquals(ContextCompat.getColor(context, android.R.color.holo_red_dark), bubble.color!!.defaultColor)
    }
}
