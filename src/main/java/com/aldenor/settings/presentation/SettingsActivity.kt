package com.aldenor.settings.presentation

import android.os.Bundle
import resources.ResIds
import resources.ResLayouts
import ui.BaseActivity
import app.ui.BaseViewModel

internal class SettingsActivity : BaseActivity() {

    /**
     * The activity holds a plain BaseViewModel instance and returns the same one from viewModel()
     * on every call.
     */
    private val holder = BaseViewModel()

    override fun resourceId() = ResIds.settings
    override fun viewModel(): BaseViewModel = holder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayouts.activitySettings)
    }

}
