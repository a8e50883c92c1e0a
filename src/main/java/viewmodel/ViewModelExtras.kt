/*
 * Returns the default ViewModel creation extras that a store owner supplies, for use from a
 * composable.
 */
package viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Composable
public fun defaultExtras(
    viewModelStoreOwner: ViewModelStoreOwner
): CreationExtras =
    if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
    } else {
        // Owners without a default factory contribute no extras.
        CreationExtras.Empty
    }
