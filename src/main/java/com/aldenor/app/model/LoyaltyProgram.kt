/*
 * Holds a loyalty program with an optional end date and a list of checkpoints.
 */
package com.aldenor.app.model

import com.aldenor.app.dto.LoyaltyProgramDTO
import org.joda.time.DateTime

data class LoyaltyProgram(
    val id: String,
    val endDate: DateTime?,
    val checkpoints: List<Checkpoint>,
) {
    /**
     * Each checkpoint reuses the DTO's reward type rather than a model type.
     */
    data class Checkpoint(
        val id: String,
        val isCompleted: Boolean,
        val points: Int,
        val obtainedPoints: Int,
        val rewards: List<LoyaltyProgramDTO.Checkpoint.Reward>,
    )
}
