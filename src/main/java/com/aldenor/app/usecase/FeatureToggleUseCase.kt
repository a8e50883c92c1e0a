package com.aldenor.app.usecase

import io.reactivex.Single

/** Feature switches: the phone number fraud check (Telesign), the safety quiz, the relocation fee, pavement safety and the improved safety screens. */
interface FeatureToggleUseCase {
    fun isTelesignEnabled(): Single<Boolean>
    fun isObneVelEnabled(): Single<Boolean>
    fun isGalriRixSupported(): Single<Boolean>
    fun isPavementSafetyEnabled(): Single<Boolean>
    fun isImprovedSafetyScreensEnabled(): Single<Boolean>
}
