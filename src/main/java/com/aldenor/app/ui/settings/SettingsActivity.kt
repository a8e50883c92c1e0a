package com.aldenor.app.ui.settings

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.app.databinding.ActivitySettingsBinding
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.util.cancelProceedingAnimation
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject

/**
 * Simple container activity that hosts the settings
 */
class SettingsActivity : BaseActivity() {
    override val viewModel: SettingsViewModel by inject()

    /** Inflates the layout and binds the view model */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySettingsBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_settings)
        // The layout's bindings read the view model through this variable, so it must be set
        // before the first frame is drawn.
        binding.viewModel = viewModel
    }

    /** Called when this activity resumes. Subscribes to reactive streams */
    override fun onResume() {
        // Subscribing here rather than in onCreate ties the stream to the resumed state; the
        // disposables from the base class are expected to be cleared when the activity pauses, so
        // each resume subscribes afresh.
        super.onResume()

        // leave the screen with the proceeding animation when the view model asks to cancel
        viewModel.output.cancelAction.subscribe {
            cancelProceedingAnimation()
        }.addTo(disposables)
    }
}
