package com.aldenor.settings.presentation

import android.os.Bundle
import res.ResIds
import res.ResLayouts
import app.ui.BaseActivity
import app.ui.BaseViewModel

@Suppress("CANNOT_INFER_VISIBILITY")
internal class SettingsActivity : BaseActivity() {

    /**
     * The activity holds a plain BaseViewModel instance and returns the same one from
     * getMainComponent() on every call.
     */
    private val holder = BaseViewModel()

    override fun getMainComponent(): BaseViewModel = holder

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ResIds.settings)
        super.onCreate(savedInstanceState)
        setContentView(ResLayouts.activitySettings)
    }

}
