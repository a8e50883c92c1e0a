package mvi

/**
 * The theme an MVI screen asks for: the screen's own theme.
 */
object ThemeResolver {
    fun resolve(themeRes: Int): Int = themeRes
}
