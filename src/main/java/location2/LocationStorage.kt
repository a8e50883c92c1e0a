package location2

/**
 * Where received locations are kept.
 */
internal interface LocationStorage
