package app.soltetec

import app.navigation8.SolteTecPresenter

/**
 * The in-app navigation feature's route preparation, as the core module names it.
 */
typealias SolteTec = SolteTecPresenter
