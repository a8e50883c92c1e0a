/*
 * Declares an empty final class with no members.
 */
package app.featureflags2;

public final class EmptyHolder {
}
