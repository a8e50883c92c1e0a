/*
 * Activity hosting the explanation screen: the screen's back callback sends Dismiss to the
 * Koin-injected view model, and the Unit state argument goes unused.
 */
package com.aldenor.oba.explanation

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import explanation.ObaExplanationScreen

class ObaExplanationActivity : BaseComposeActivity<ObaExplanationEvent, Unit>() {

    override val viewModel: ObaExplanationViewModel by viewModel()

    override val content: @Composable (Unit) -> Unit = { _ ->
        ObaExplanationScreen(
            onBack = { viewModel.sendEvent(ObaExplanationEvent.Dismiss) },
        )
    }
}
