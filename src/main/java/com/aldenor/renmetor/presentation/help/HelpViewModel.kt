package com.aldenor.renmetor.presentation.help

/** The help screen's presenter, under the name the renmetor module binds it by. */
typealias HelpViewModel = RenmeTorPresenter
