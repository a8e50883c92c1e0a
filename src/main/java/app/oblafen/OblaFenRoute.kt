package app.oblafen

import app.launch.Launchable

/**
 * Launchable entry point for the radar info screen; OblaFenRouteImpl is its single stateless
 * instance.
 */
interface OblaFenRoute: Launchable {

    object OblaFenRouteImpl : OblaFenRoute

}
