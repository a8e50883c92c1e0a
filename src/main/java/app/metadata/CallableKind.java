/*
 * Names the four callable kinds passed to MemberLoader's property, function and extension loaders.
 */
package app.metadata;

public enum CallableKind {
   FUNCTION,
   PROPERTY,
   PROPERTY_GETTER,
   PROPERTY_SETTER
}
