package camera

/** The camera settings the Compose scanner hands its camera controller: Fotoapparat's configuration. */
typealias CameraConfig = io.fotoapparat.configuration.UpdateConfiguration
