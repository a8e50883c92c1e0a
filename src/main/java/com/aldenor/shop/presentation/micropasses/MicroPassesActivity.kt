/*
 * Configures the micro passes screen: its layout, the dark shop theme, the container for its
 * fragments and its tracking name. It adds the "purchase_checkout_module" scope only after the
 * base onCreate has run.
 */
package com.aldenor.shop.presentation.micropasses

import android.os.Bundle
import mvi.ScreenLayout
import app.ui.snackbar.SimpleMviActivity
import resources.R

class MicroPassesActivity : SimpleMviActivity() {
  override val layoutRes: Int = ScreenLayout.of(R.layout.micro_passes_activity)
  override fun getThemeResId(): Int? =
    R.style.Theme_Material_Bubble_Dark_Shop
  override val fragmentContainerId: Int = R.id.micro_passes_fragment_container
  override fun getTrackingName(): String = "MicroPassesActivity"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    addScope("purchase_checkout_module")
  }
}
