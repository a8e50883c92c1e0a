package app.ui.snackbar

/** The name some screens give the layout check ([MviView.Requirements.requireNonZero]). */
typealias LayoutResource = MviView.Requirements
