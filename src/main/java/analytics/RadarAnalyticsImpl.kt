package analytics

/** The module's RadarAnalyticsImpl is the radar schedule's analytics. */
internal typealias RadarAnalyticsImpl = app.radar.schedule.RadarScheduleAnalytics
