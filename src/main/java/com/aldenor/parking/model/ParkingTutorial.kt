/*
 * Serializable pair of a tutorial type and a flag to show its screen.
 */
package com.aldenor.parking.model

import androidx.annotation.Keep
import com.aldenor.shell.model.ParkingTutorialType
import java.io.Serializable

@Keep
data class ParkingTutorial(
    val type: ParkingTutorialType,
    val showTutorialScreen: Boolean,
) : Serializable
