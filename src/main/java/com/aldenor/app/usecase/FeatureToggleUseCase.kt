package com.aldenor.app.usecase

import io.reactivex.Single

/** Whether the phone number fraud check (Telesign) is switched on. */
interface FeatureToggleUseCase {
    fun isTelesignEnabled(): Single<Boolean>
}
