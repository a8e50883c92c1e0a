package com.aldenor.app.ui.map.gallaro

import com.aldenor.ui.base.BaseViewModel

/** The in-ride info panel of the map; it opens screens through [navigator] only. */
class GallaRoInfoViewModel : BaseViewModel()
