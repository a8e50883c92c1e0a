package com.aldenor.app.ui.map.gallaro.loading

/** The loading screens of the GallaRo flow; a navigation event names the one to show. */
class GallaRoLoadingModel {
    class GallaRoLoadingScreen
}
