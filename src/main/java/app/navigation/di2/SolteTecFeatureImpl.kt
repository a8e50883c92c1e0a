package app.navigation.di2

import android.content.Context
import lifecycle.HostCallbacks

/**
 * Needs no context and always returns a null status.
 */
internal object SolteTecFeatureImpl : HostCallbacks {

    override fun attachContext(context: Context) {
        /* Nothing to do here */
    }

    override fun getStatus(): HostCallbacks.Token? = null
}
