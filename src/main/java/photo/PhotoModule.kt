package photo

import camera.CameraAnalytics
import org.koin.core.module.Module
import org.koin.dsl.module
import qo.EndRidePictureTracker
import wo.InternalNavigator

/**
 * The photo feature's bindings, which KoinStarter loads: the after-ride picture screen's
 * (`sensor.di.module`) and the end ride picture's.
 */
val photoModule: Module = module {
    includes(sensor.di.module)
    // One navigator carries the end ride picture's screens' navigation to their host.
    single { InternalNavigator() }
    factory { uo.EndRidePictureViewModel(get(), get()) }
    factory {
        app.camera2.EndRidePictureViewModel(
            internalNavigator = get(),
            rideUseCase = get(),
            schedulerProvider = get(),
            timeDataSource = get(),
            resourceProvider = get(),
            pictureUploadUseCase = get(),
            featureFlagUseCase = get(),
            cameraTracker = CameraAnalytics(),
            endRidePictureTracker = EndRidePictureTracker(),
            mandatoryEndRidePictureImpl = get(),
            idlingResourceProvider = get(),
        )
    }
}
