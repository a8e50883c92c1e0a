package photo

import camera.CameraAnalytics
import org.koin.core.module.Module
import org.koin.dsl.module
import qo.EndRidePictureTracker
import wo.InternalNavigator
import app.parking.ui.CameraViewModel
import app.parking.ui.InsufficientInfoBottomSheetConfig
import app.parking.ui.ReparkSheetFactory
import com.aldenor.parkingrecognition.ParkingRecognitionViewModel
import image.BitmapCompressor
import org.koin.android.ext.koin.androidContext
import parking.recognition.analytics.ParkingRecognitionAnalytics
import parkingdata.InsufficientInformationRepository
import parkingnavigation.ParkingRecognitionNavigator
import permission.PermissionDataSource

/**
 * The photo feature's bindings, which KoinStarter loads: the after-ride picture screen's
 * (`sensor.di.module`), the end ride picture's and the parking recognition's.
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
    // One navigator carries the parking recognition screens' navigation to their host; the
    // host's view model publishes the result to the contract of the scope the screen names.
    single { ParkingRecognitionNavigator() }
    single { InsufficientInformationRepository() }
    factory { PermissionDataSource(androidContext()) }
    factory { params -> ParkingRecognitionViewModel(get(), get(), getScope(params.get()).get()) }
    factory { ParkingRecognitionAnalytics() }
    factory { BitmapCompressor() }
    factory { InsufficientInfoBottomSheetConfig(get(), get()) }
    factory { ReparkSheetFactory(get(), get()) }
    factory { CameraViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
