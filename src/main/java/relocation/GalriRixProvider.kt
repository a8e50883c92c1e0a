/*
 * Contract supplying a nullable GalriRix, fee label and message, and a fee on/off switch.
 */
package relocation

import com.aldenor.shell.model.GalriRix

interface GalriRixProvider {

    fun getGalriRix(): GalriRix?

    fun getFeeLabel(): String

    fun setFeeEnabled(enable: Boolean)

    fun getFeeMessage(): String
}
