/*
 * Adapts FraudScoreDTO.toFraudScoreResult into an Rx Function for use in map.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.FraudScoreDTO
import com.aldenor.app.model.FraudScoreResult
import io.reactivex.functions.Function

internal val FraudScoreResultMapper = Function<FraudScoreDTO, FraudScoreResult> { t -> t.toFraudScoreResult() }
