/*
 * Serializable holder of an optional selected vehicle and error message id.
 */
package com.aldenor.app.model

import java.io.Serializable

data class PreselectionResult(
    val selectedVehicle: SelectedVehicle? = null,
    val errorMessageId: Int? = null
) : Serializable
