/*
 * String resource ids for an error's title and message, plus whether to navigate back, which is
 * false unless set.
 */
package app.checkout.model

import androidx.annotation.StringRes

data class ShopCheckoutError(
    @StringRes val titleResId: Int,
    @StringRes val messageResId: Int,
    val shouldGoBack: Boolean = false
)
