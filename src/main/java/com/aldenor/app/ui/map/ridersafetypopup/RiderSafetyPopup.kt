package com.aldenor.app.ui.map.ridersafetypopup

import app.learnmore.LearnMoreDialogFragment

/** The map's name for the rider safety popup. */
typealias RiderSafetyPopup = LearnMoreDialogFragment
