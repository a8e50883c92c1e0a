package app.presentation

/**
 * Base of the map's parking presenters that keep no view state of their own (ParkingMapPresenter,
 * ParkingCameraPresenter, BonusParkingPresenter): they look their collaborators up through Koin.
 */
open class Presenter
