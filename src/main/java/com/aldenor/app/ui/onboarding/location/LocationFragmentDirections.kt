package com.aldenor.app.ui.onboarding.location

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** Safe Args' directions of the onboarding graph's locationFragment. */
class LocationFragmentDirections private constructor() {
    companion object {
        fun actionToRegistration(): NavDirections = ActionOnlyNavDirections(R.id.actionToRegistration)
    }
}
