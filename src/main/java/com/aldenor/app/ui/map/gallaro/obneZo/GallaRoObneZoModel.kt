package com.aldenor.app.ui.map.gallaro.obneZo

/** The ObneZo notices of the GallaRo flow; a navigation event names the one to show. */
class GallaRoObneZoModel {
    class GallaRoObneZo
}
