package supportchat

import app.intercom.SidebarIntercomScreen
import intercom.IntercomTrackerContract
import org.koin.dsl.module

/**
 * The support chat feature's bindings: the tracker of where the chat is opened from.
 */
val supportChatModule = module {
    factory<IntercomTrackerContract> { SidebarIntercomScreen() }
}
