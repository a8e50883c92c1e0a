/*
 * Its default returns null, so implementers override it only to supply a theme.
 */
package app.navigation5

interface ThemeProvider {
    fun getThemeResId(): Int? = null
}
