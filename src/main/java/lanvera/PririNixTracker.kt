/*
 * Sends analytics events for this screen through the base class's track. Each method sends a fixed
 * event name and, where it has arguments, adds them as extras inside the builder block.
 */
package lanvera

import app.camera4.AnalyticsScreen

class PririNixTracker : AnalyticsScreen() {
  override val screenName: String = "Rider Stats"

  fun trackSurveyScreenViewed() {
    track("Stats Survey Screen Viewed")
  }
  fun trackSurveyFillCancelled() {
    track("Stats Survey Fill Cancelled")
  }
  fun trackStatCardSeen(
    source: String,
    quantity: String
  ) {
    track("Stat Card Seen") {
      putExtra("source", source)
      // The quantity is sent under the key value.
      putExtra("value", quantity)
    }
  }
  fun trackStatExploreClicked(source: String) {
    track("Stat Explore Clicked") {
      putExtra("source", source)
    }
  }
  fun trackStatsScreenViewed(
    timeRidden: Int,
    distanceRidden: Int,
    totalRides: Int
  ) {
    track("Stats Screen Viewed") {
      putExtra("value_time_ridden", timeRidden)
      putExtra("value_distance_ridden", distanceRidden)
      putExtra("value_total_rides", totalRides)
    }
  }
  fun trackInterestSent(chipList: List<PririNixTrackingData>) {
    track("Send Interest Clicked") {
      chipList.forEach {
        // Each chip adds one extra, named by its tracking string and holding its checked flag.
        putExtra(it.tracking, it.checked)
      }
    }
  }


  companion object {
  }
}
