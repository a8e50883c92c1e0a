/*
 * Holds the bindable content of the zone warning sheet. Each property is created with
 * createBindableProperty, tied to its BR id, and starts from a default: the warning illustration,
 * no animation, empty strings and the slow-warning title colour. setWarningType overwrites the
 * text, colour and animation with values from the resource provider according to the type. It
 * never changes the image.
 */
package app.zone.onboarding

import com.aldenor.app.BR
import app.navigation5.NavigationController
import app.parking.ui2.ParkingIllustrations
import app.resources.LottieAnimations
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.ui.BaseViewModel
import colors.ColorRes
import zone.ZoneWarningType

class ZoneWarningViewModel(
    private val resourceProvider: ResourceProvider,
    private val router: NavigationController
) : BaseViewModel() {
    var imageResourceId by createBindableProperty(ParkingIllustrations.zoneWarning, BR.imageResourceId)
    /**
     * Type arguments are given explicitly because a null initial value cannot infer Int?.
     */
    var lottieAnimation by createBindableProperty<Int?, ZoneWarningViewModel>(null, BR.lottieAnimation)
    var title by createBindableProperty("", BR.title)
    var subTitle by createBindableProperty("", BR.subTitle)
    /**
     * The colour is resolved once, at construction, from the slow-warning resource.
     */
    var titleColor by createBindableProperty(resourceProvider.getColor(ColorRes.zoneWarningSlowTitle), BR.titleColor)

    fun onBackClicked() {
        router.popBackStack()
    }

    fun setWarningType(zoneWarningType: ZoneWarningType) {
        // Types other than the two handled here leave every property unchanged, so the sheet keeps
        // its earlier or initial content, such as an empty title.
        when (zoneWarningType) {
            ZoneWarningType.OUT_OF_BUSINESS -> {
                title = resourceProvider.getString(ResourceIds.zoneWarningOutOfBusinessTitle)
                subTitle = resourceProvider.getString(ResourceIds.zoneWarningOutOfBusinessSubtitle)
                titleColor = resourceProvider.getColor(ColorRes.zoneWarningOutOfBusinessTitle)
                lottieAnimation = LottieAnimations.zoneWarningOutOfBusiness
            }
            ZoneWarningType.SLOW -> {
                title = resourceProvider.getString(ResourceIds.zoneWarningSlowTitle)
                subTitle = resourceProvider.getString(ResourceIds.zoneWarningSlowSubtitle)
                titleColor = resourceProvider.getColor(ColorRes.zoneWarningSlowTitle)
                // The animation is cleared so that switching from OUT_OF_BUSINESS to SLOW stops
                // showing it.
                lottieAnimation = null
            }
            else -> { /* Ignored */ }
        }
    }
}
