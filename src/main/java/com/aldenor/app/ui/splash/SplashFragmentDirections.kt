/*
 * Builds the NavDirections for each action the splash can take, and the companion creates a fresh
 * object on every call. Two of the actions carry arguments, which are built into a new Bundle on
 * each read of arguments; the other two are action-only.
 */
package com.aldenor.app.ui.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R
import java.io.Serializable

/**
 * The actions of SplashFragment in splash_flow_graph (what the Navigation safe-args plugin writes).
 */
class SplashFragmentDirections private constructor() {

    /** Opens the two-button splash; twoButtonsEnabled is true unless set. */
    class ActionToSplashTwoButtons : NavDirections {
        /**
         * This value is read only when arguments is built, so any set call must come before
         * navigating.
         */
        private var twoButtonsEnabled: Boolean = true

        /**
         * Returns this so the calls chain; for example,
         * actionToSplashTwoButtons().setTwoButtonsEnabled(false) puts false under
         * twoButtonsEnabled.
         */
        fun setTwoButtonsEnabled(twoButtonsEnabled: Boolean): ActionToSplashTwoButtons {
            this.twoButtonsEnabled = twoButtonsEnabled
            return this
        }

        override val actionId: Int = R.id.action_to_splash_two_buttons

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("twoButtonsEnabled", twoButtonsEnabled) }
    }

    /**
     * The value may be null, and the bundle then holds the key with a null value.
     */
    private class ActionToPreselectionResult(private val preselectionResult: Serializable?) : NavDirections {
        override val actionId: Int = R.id.action_to_preselection_result

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("preselectionResult", preselectionResult) }
    }

    companion object {
        @JvmStatic
        fun actionToOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.action_to_onboarding)

        @JvmStatic
        fun actionToPreselectionResult(preselectionResult: Serializable?): NavDirections =
            ActionToPreselectionResult(preselectionResult)

        /**
         * Returns the concrete type rather than NavDirections, so callers can reach its setter.
         */
        @JvmStatic
        fun actionToSplashTwoButtons(): ActionToSplashTwoButtons = ActionToSplashTwoButtons()

        @JvmStatic
        fun actionToUpdateAppFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_update_app_fragment)
    }
}
