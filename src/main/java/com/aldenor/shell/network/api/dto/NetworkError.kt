/*
 * Wraps a network failure in a sealed Throwable that keeps the cause and adds a code, name and
 * source; each subclass fixes its code, 0 for UnknownHost through 3 for Routing.
 */
package com.aldenor.shell.network.api.dto

public sealed class NetworkError(
  cause: Throwable,
  public val errorCode: Int,
  public val name: String,
  public val source: String,
) : Throwable(cause) {
  public class UnknownHost(
    cause: Throwable,
    source: String = "",
  ) : NetworkError(cause, 0, "UnknownHost", source)

  public class SocketTimeout(
    cause: Throwable,
    source: String = "",
  ) : NetworkError(cause, 1, "SocketTimeout", source)

  public class Connection(
    cause: Throwable,
    source: String = "",
  ) : NetworkError(cause, 2, "Connection", source)

  public class Routing(
    cause: Throwable,
    source: String = "",
  ) : NetworkError(cause, 3, "Routing", source)
}
