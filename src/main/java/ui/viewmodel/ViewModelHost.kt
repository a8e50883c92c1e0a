package ui.viewmodel

/** A screen that holds its view model as [viewModel]. */
interface ViewModelHost<VM> {
    val viewModel: VM
}
