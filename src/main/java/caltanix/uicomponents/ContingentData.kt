/*
 * Holds a value with its label, optional description and unlimited flag.
 */
package caltanix.uicomponents

data class ContingentData(
    val value: String,
    val label: String,
    val description: String?,
    val isUnlimited: Boolean,
)
