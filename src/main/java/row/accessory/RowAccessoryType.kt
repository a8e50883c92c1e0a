/*
 * Maps integer ids to row accessory kinds. fromId returns NONE for an unknown id, such as 7.
 */
package row.accessory

enum class RowAccessoryType(private val id: Int) {
    NONE(0),
    CONTROL(1),
    CHEVRON(2),
    TEXT(3);

    companion object {
        fun fromId(id: Int): RowAccessoryType = values().firstOrNull { it.id == id } ?: NONE
    }
}
