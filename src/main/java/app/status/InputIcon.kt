/*
 * Maps stored integer ids to icons. fromId falls back to WARNING for any unknown id, such as 5.
 */
package app.status

enum class InputIcon(private val id: Int) {

    WARNING(0),

    ERROR(1);

    companion object {
        fun fromId(id: Int): InputIcon {
            InputIcon.values().forEach {
                if (it.id == id) {
                    return it
                }
            }
            return WARNING
        }
    }
}
