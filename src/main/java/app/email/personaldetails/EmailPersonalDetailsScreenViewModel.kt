package app.email.personaldetails

import app.ui.BaseActivity

/**
 * What the email sign-up's personal details screen asks of its model.
 */
internal interface EmailPersonalDetailsScreenViewModel {
    fun showSnackbar(resId: Int, activity: BaseActivity)
    fun onBackClicked()
    fun onFirstNameChanged(firstName: String)
    fun onLastNameChanged(lastName: String)
    fun onSubmit(onCompleted: () -> Unit)
}
