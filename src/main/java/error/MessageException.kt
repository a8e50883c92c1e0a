/*
 * Exception type whose only input is the message passed to Throwable.
 */
package error

class MessageException(
  s: String,
) : Throwable(message = s)
