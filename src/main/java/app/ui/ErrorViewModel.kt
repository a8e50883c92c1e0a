/*
 * Adds error reporting to BaseViewModel: each method resolves a message through the resource
 * provider and pushes it with a retryable flag onto the inherited snack bar relay, while
 * reportScreenError first logs the error through the injected ErrorLogger.
 */
package app.ui

import analytics4.ErrorLogger
import app.di5.BaseModule
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import org.koin.core.component.inject

open class ErrorViewModel(
    private val resourceProvider: ResourceProvider
) : BaseViewModel(), BaseModule {

    private val analytics by inject<ErrorLogger>()

    fun showErrorMessage(messageId: Int) =
        postErrorSnackBar(resourceProvider.getString(messageId), false)

    /**
     * The flag picks the message id and is also posted, e.g. showNetworkError(true) posts the
     * networkErrorRetry text paired with true.
     */
    fun showNetworkError(retryable: Boolean = false) =
        postErrorSnackBar(
            resourceProvider.getString(
                if (retryable) ResourceIds.networkErrorRetry else ResourceIds.networkError
            ),
            retryable
        )

    fun reportScreenError(
        retryable: Boolean,
        screenName: String,
        error: Throwable?
    ) {
        logError(screenName, error)
        postErrorSnackBar(
            resourceProvider.getString(ResourceIds.screenError),
            retryable
        )
    }

    fun logError(screenName: String, error: Throwable?) =
        analytics.logError(screenName, error)

    fun postErrorSnackBar(message: String, retryable: Boolean) =
        showErrorSnackBarRelay.accept(message to retryable)

    fun showError(messageId: Int, retryable: Boolean = false) =
        postErrorSnackBar(resourceProvider.getString(messageId), retryable)

}
