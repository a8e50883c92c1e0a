/*
 * Game configuration holding its task list, which defaults to empty when absent from JSON.
 */
package com.aldenor.dui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameConfig(val tasks: List<Task> = emptyList())
