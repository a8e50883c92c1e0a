/*
 * Declares an empty view model that takes all its behaviour from BaseViewModel.
 */
package feature.profile

import app.ui.BaseViewModel

class ProfileBridge : BaseViewModel()
