/*
 * Defines the fixed list of six survey options, each a tracking key paired with its label
 * resource. The option order is the order of this list.
 */
package app.lanvera.survey

import app.resources.ResourceIds

/**
 * As a top-level val, this list is built once and shared by every reader. All six tracking strings
 * are distinct, so an option can be identified by its key alone.
 */
val chips = listOf(
    PririNixSurvey(
        tracking = "stat_other_riders",
        stringId = ResourceIds.rider_stats_survey_other_riders
    ),
    PririNixSurvey(
        tracking = "stat_environment",
        stringId = ResourceIds.rider_stats_survey_environment
    ),
    PririNixSurvey(
        tracking = "stat_compliance",
        stringId = ResourceIds.rider_stats_survey_compliance
    ),
    PririNixSurvey(
        tracking = "stat_money_saved",
        stringId = ResourceIds.rider_stats_survey_money_saved
    ),
    PririNixSurvey(
        tracking = "stat_places_visited",
        stringId = ResourceIds.rider_stats_survey_places_visited
    ),
    PririNixSurvey(
        tracking = "stat_streaks_and_habits",
        stringId = ResourceIds.rider_stats_survey_streaks_and_habits
    ),
)
