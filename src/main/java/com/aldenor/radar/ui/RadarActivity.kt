package com.aldenor.radar.ui

import app.ui.snackbar.LayoutResolver
import app.ui.snackbar.SimpleMviActivity
import com.aldenor.radar.R

class RadarActivity : SimpleMviActivity() {
  override val themeResId: Int?
    get() = R.style.TransparentTheme

  /**
   * The layout is passed through LayoutResolver once, when the activity is constructed.
   */
  override val layoutRes: Int = LayoutResolver.resolve(R.layout.activity_radar)

  /**
   * This fixed name is used for tracking, so renaming the class does not change it.
   */
  override val trackingName: String
    get() = "RadarActivity"
}
