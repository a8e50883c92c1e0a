package threading

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

object MainThreadGuard {

    // Fails the observer with an error when not called on the main thread.
    @JvmStatic
    fun ensureMainThread(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Rx requires onSubscribe before any other signal, so an empty disposable is passed
            // first.
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}"))
            // Returning false tells the caller to stop, because the observer has already been
            // terminated.
            return false
        }
        return true
    }
}
