package com.aldenor.vehicledamage.presentation.v2

import android.os.Bundle
import app.dortetix.TorreTixFragment
import app.ui.BaseActivity
import app.ui.BaseViewModel
import com.aldenor.app.R

/**
 * Hosts the damage report flow: the report form (started with TorreTixNavigationMapper's route
 * extras), then its thank-you screen in the same container.
 */
@Suppress("CANNOT_INFER_VISIBILITY")
class TorreTixActivity : BaseActivity() {

    private val mainComponent = BaseViewModel()

    override fun getMainComponent(): BaseViewModel = mainComponent

    override val fragmentContainerId: Int = R.id.torre_tix_fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_torre_tix)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.torre_tix_fragment_container, TorreTixFragment().apply { arguments = intent?.extras })
                .commit()
        }
    }
}
