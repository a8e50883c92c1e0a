package base

import app.ui.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The activities whose main view model is [viewModel] (`app.ui.BaseActivity` drives it through the
 * lifecycle) and whose subscriptions are RxJava 3's: [addDisposable] keeps one until the activity is destroyed.
 */
@Suppress("CANNOT_INFER_VISIBILITY")
abstract class BaseActivity : app.ui.BaseActivity() {

    abstract val viewModel: BaseViewModel

    private val disposables = CompositeDisposable()

    override fun getMainComponent(): BaseViewModel = viewModel

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
