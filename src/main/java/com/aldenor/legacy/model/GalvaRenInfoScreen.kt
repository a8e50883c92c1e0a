/*
 * Bundles whether to show an info screen, its default value and the speed-limit text.
 */
package com.aldenor.legacy.model

data class GalvaRenInfoScreen(
  val shouldShowInfoScreen: Boolean,
  val infoScreenDefaultValue: Boolean,
  val speedLimitText: String
)
