package supportchat

import org.koin.dsl.module

/**
 * The support chat feature's bindings. KoinStarter loads it; none of the feature's classes are in the
 * build yet, so it binds nothing for now.
 */
val supportChatModule = module {
}
