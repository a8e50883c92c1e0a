package domain

/** The radar use case under the name the radar module binds it by. */
typealias RadarUseCase = usecase.RadarUseCase
