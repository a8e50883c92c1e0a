/*
 * Defines the two row kinds of the profile settings list: a setting row and a section header.
 */
package feature.profile

sealed class ItemModels {
    data class Setting(
        val title: Int,
        val description: String?,
        val value: String,
        val isAttentionRequired: Boolean,
        val onClick: (() -> Unit)? = null
    ) : ItemModels()

    data class SectionHeader(val title: Int) : ItemModels()
}
