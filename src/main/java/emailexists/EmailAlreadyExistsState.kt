/*
 * Holds no data and serves as the screen's single, fixed state value.
 */
package emailexists

object EmailAlreadyExistsState
