package app.presentation

/**
 * The fair pricing intro that the payment contract hands to other screens.
 */
interface DrateZoIntroPresenter
