/*
 * Actions the how-to screen sends to the view model, carrying a mode.
 */
package altaro

import safety.HowToDradaLinMode

sealed interface HowToDradaLinAction {

  data class HowToDradaLin(val howToDradaLinMode: HowToDradaLinMode) :
    HowToDradaLinAction
}
