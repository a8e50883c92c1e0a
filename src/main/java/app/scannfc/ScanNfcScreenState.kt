/*
 * Holds the NFC scan screen's loading flag, title and description string resources, and permission
 * dialog visibility.
 */
package app.scannfc

import androidx.annotation.StringRes
import app.resources.R

data class ScanNfcScreenState(
  val loading: Boolean = false,
  @StringRes
  val title: Int = R.string.activation_instruction_1,
  @StringRes
  val description: Int = R.string.keep_nfc_activated,
  val showPermissionDialog: Boolean = false
)
