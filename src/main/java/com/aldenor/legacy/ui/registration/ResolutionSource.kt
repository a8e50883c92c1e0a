package com.aldenor.legacy.ui.registration

import com.google.android.gms.common.api.ResolvableApiException
import com.jakewharton.rxrelay2.PublishRelay

/**
 * Holds one relay for the lifetime of this object, so every caller of getResolutionRelay receives
 * the same instance.
 */
class ResolutionSource : RegistrationViewModel.ResolutionProvider {
  private val resolutionRelay: PublishRelay<ResolvableApiException> = PublishRelay.create()

  override fun getResolutionRelay(): PublishRelay<ResolvableApiException> = resolutionRelay
}
