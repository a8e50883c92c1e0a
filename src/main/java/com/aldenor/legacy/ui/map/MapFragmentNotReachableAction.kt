/*
 * Action that calls the fragment's onboarding repository's open with
 * IntercomSource.SOURCE_VEHICLE_NOT_REACHABLE each time it is invoked.
 */
package com.aldenor.legacy.ui.map

import intercom.IntercomSource
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class MapFragmentNotReachableAction(
    private val fragment: MapFragment,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.getOnboardingRepository().open(IntercomSource.SOURCE_VEHICLE_NOT_REACHABLE)
    }
}
