package app.ui

/** What the e-mail sign-up screen shows its errors on: the hosting activity (`SnackbarPresenter` shows them on it). */
typealias SnackbarHostState = BaseActivity
