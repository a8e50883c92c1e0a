package usecase

/** The module's RadarUseCaseImpl is the repository-backed use case of radar.impl. */
internal typealias RadarUseCaseImpl = radar.impl.RadarRepositoryImpl
