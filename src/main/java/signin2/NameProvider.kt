package signin2

/**
 * Gives a user's given and family names, both declared non-null.
 */
interface NameProvider {
    val givenName: String
    val familyName: String
}
