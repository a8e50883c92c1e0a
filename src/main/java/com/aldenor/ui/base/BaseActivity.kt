package com.aldenor.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the activities: forwards the lifecycle to [viewModel] and releases the subscriptions
 * added with [addDisposable] when the activity pauses.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val viewModel: BaseViewModel

    private val pauseDisposables = CompositeDisposable()
    private val navigationDisposables = CompositeDisposable()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        viewModel.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewResumed()
    }

    override fun onPause() {
        pauseDisposables.clear()
        viewModel.onViewPaused()
        super.onPause()
    }

    override fun onDestroy() {
        navigationDisposables.clear()
        viewModel.onDestroyView()
        super.onDestroy()
    }

    /** Kept until the activity pauses. */
    fun addDisposable(disposable: Disposable) {
        pauseDisposables.add(disposable)
    }

    /** Kept until the activity is destroyed. */
    fun setupNavigationDisposable(disposable: Disposable) {
        navigationDisposables.add(disposable)
    }
}
