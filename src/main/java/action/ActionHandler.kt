package action

import app.navigation5.NavigationController
import app.res.ArCoreResultPublisher

/**
 * Built by the end-ride module from what it passes; nothing calls it yet.
 */
class ActionHandler(
    private val navigationController: NavigationController,
    private val arCoreResultPublisher: ArCoreResultPublisher,
    private val actionResultHelper: ActionResultHelper,
    private val shellPackageName: String,
)
