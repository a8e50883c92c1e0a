package com.aldenor.legacy.ui.registration

import com.google.android.gms.common.api.ResolvableApiException

/**
 * Holds one relay for the lifetime of this object, so every caller of getResolutionRelay receives
 * the same instance.
 */
class ResolutionSource : RegistrationViewModel.ResolutionProvider {
  private val resolutionRelay: nh.c_2<ResolvableApiException> = nh.c_2.f()

  override fun getResolutionRelay(): nh.c_2<ResolvableApiException> = resolutionRelay
}
