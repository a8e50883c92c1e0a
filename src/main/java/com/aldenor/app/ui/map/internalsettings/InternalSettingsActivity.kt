/*
 * Shows an internal settings screen whose layout is bound to an injected view model, and reacts to
 * two of that view model's streams while resumed. onCreate only attaches the view model to the
 * layout. onResume registers both subscriptions through addDisposable. A RefreshEvent finishes the
 * activity, an OpenRootDetailEvent starts OctopusDemoActivity, and each emitted string is copied
 * to the clipboard and confirmed with a short toast.
 */
package com.aldenor.app.ui.map.internalsettings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import app.settings.binding.AbstractSettingsBinding as ActivityInternalSettingsBinding
import com.aldenor.internalsettings.presentation.InternalSettingsViewModel
import com.aldenor.octopus.demo.OctopusDemoActivity
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.util.ActivityUtils
import org.koin.android.ext.android.inject

class InternalSettingsActivity : BaseActivity() {

    override val viewModel: InternalSettingsViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The call inflates and installs the layout in one step and returns the generated binding,
        // so the view model can be attached.
        val binding = DataBindingUtil.setContentView<ActivityInternalSettingsBinding>(this, R.layout.activity_internal_settings)
        binding.setSettings(viewModel)
    }

    override fun onResume() {
        super.onResume()

        addDisposable(viewModel.navigator.subscribe {
            // Event types other than these two match no branch and are ignored.
            when (it) {
                is AppNavigationEvent.RefreshEvent -> ActivityUtils.finishActivity(this)
                is AppNavigationEvent.OpenRootEvent.OpenRootDetailEvent -> startActivity(Intent(this, OctopusDemoActivity::class.java))
            }
        })

        addDisposable(viewModel.output.copyToClipboard.subscribe {
            copyIdToClipboard(it)
        })
    }

    private fun copyIdToClipboard(id: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label comes from a string resource, and the copied text is the id as emitted.
        val clip = ClipData.newPlainText(getString(R.string.internal_settings_firebase_id), id)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.internal_settings_id_copied), Toast.LENGTH_SHORT).show()
    }
}
