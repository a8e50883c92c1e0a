/*
 * Holds a loyalty program as parsed by Moshi, with checkpoints that each carry actions and
 * rewards. toLoyaltyProgram turns it into the app model. Each checkpoint's completion flag and
 * ride counts are computed from its own fields and action list, not stored.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.LoyaltyProgram
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class LoyaltyProgramDTO(
    val id: String,
    val endDate: DateTime?,
    val checkpoints: List<Checkpoint>
) {

    @JsonClass(generateAdapter = true)
    data class Checkpoint(
        val id: String,
        val points: Int,
        val obtainedPoints: Int,
        val actions: List<Action>,
        val rewards: List<Reward>
    ) {
        /**
         * Counts completed RIDE actions rather than summing their points. For example, 3 rides
         * with 2 completed gives 2.
         */
        val earnedPoints: Int
            get() = this.actions.filter { it.type == ActionType.RIDE && it.isCompleted }.size

        val totalPoints: Int
            get() = this.actions.filter { it.type == ActionType.RIDE }.size

        /**
         * A checkpoint with zero points is never complete, even if its obtained points are also
         * zero.
         */
        val isCompleted: Boolean
            get() = this.points == this.obtainedPoints && this.points > 0

        @JsonClass(generateAdapter = true)
        data class Action(
            val type: ActionType,
            val points: Int,
            val obtainedPoints: Int
        ) {
            val isCompleted: Boolean
                get() = this.points == this.obtainedPoints && this.points > 0
        }

        @JsonClass(generateAdapter = true)
        data class Reward(val id: String, val type: RewardType, val value: Int)
    }

    fun toLoyaltyProgram(): LoyaltyProgram {
        // Destructuring follows constructor order, so reordering the properties silently swaps
        // these values.
        val (id, endDate, checkpoints) = this

        return LoyaltyProgram(
            id,
            endDate,
            checkpoints.map {
                // Arguments are positional. totalPoints comes before earnedPoints, and swapping
                // them would compile unnoticed.
                LoyaltyProgram.Checkpoint(
                    it.id,
                    it.isCompleted,
                    it.totalPoints,
                    it.earnedPoints,
                    it.rewards
                )
            }
        )
    }

}
