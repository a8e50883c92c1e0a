package com.aldenor.app.ui.map.privacy

import com.aldenor.ui.base.BaseViewModel

/** The privacy screen's host model: the screen's work is its fragment's. */
class PrivacyViewModel : BaseViewModel()
