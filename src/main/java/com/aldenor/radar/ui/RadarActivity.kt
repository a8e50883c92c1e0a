/*
 * Declares the host activity for radar screens: a transparent theme, a layout passed through
 * LayoutResolver, a fragment container and a fixed tracking name for the SimpleMviActivity base.
 */
package com.aldenor.radar.ui

import app.ui.snackbar.LayoutResolver
import app.ui.snackbar.SimpleMviActivity
import com.aldenor.radar.R

class RadarActivity : SimpleMviActivity() {
  override fun getThemeResId(): Int? = R.style.TransparentTheme

  override val layoutRes: Int = LayoutResolver.resolve(R.layout.activity_radar)

  /** The radar's screens open here (RadarDestinationMapper). */
  override val fragmentContainerId: Int = R.id.radar_fragment_container

  override fun getTrackingName(): String = "RadarActivity"
}
