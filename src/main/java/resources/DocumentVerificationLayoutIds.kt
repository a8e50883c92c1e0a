package resources

import com.aldenor.app.R

/**
 * The layouts of the document verification screens, and the view their screens are placed in.
 */
object DocumentVerificationLayoutIds {
    @JvmField val layout = R.layout.document_verification
    @JvmField val container = R.id.frameLayout
    @JvmField val actionScreen = R.layout.action_screen
    @JvmField val detailScreen = R.layout.detail_screen
    @JvmField val listScreen = R.layout.list_screen
    @JvmField val itemLicenceVerification = R.layout.item_licence_verification
}

/**
 * The views of a licence verification option.
 */
object LicenceVerificationIds {
    @JvmField val title = R.id.licence_option_title
    @JvmField val subtitle = R.id.licence_option_subtitle
    @JvmField val media = R.id.licence_option_media
}
