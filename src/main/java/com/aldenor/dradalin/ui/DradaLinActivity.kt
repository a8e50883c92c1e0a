package com.aldenor.dradalin.ui

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.dradalin.DradaLinAdapter
import app.dradalin.DradaLinHomeState
import app.ui.snackbar.MviActivity
import app.ui.snackbar.MviView
import com.aldenor.app.R
import com.aldenor.dradalin.ui.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The safety school's host: it shows the school's home, and DradaLinRouter places a route's
 * fragment (the how-to of a `HowToDestination`) in its container, over the home.
 */
class DradaLinActivity : MviActivity<Unit, DradaLinHomeState>() {
    override val layoutRes = MviView.Requirements.requireNonZero(R.layout.activity_drada_lin)

    override val fragmentContainerId: Int = R.id.drada_lin_fragment_container

    override val viewModel: HomeViewModel by viewModel()

    private val adapter = DradaLinAdapter()

    override fun onViewReady(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.drada_lin_home_list).adapter = adapter
    }

    override fun render(state: DradaLinHomeState) {
        adapter.items = state.howToItems
        adapter.notifyDataSetChanged()
    }
}
