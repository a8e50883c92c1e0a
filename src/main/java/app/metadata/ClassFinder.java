/*
 * Resolves a ClassId to a ClassLookupResult.
 */
package app.metadata;

import app.names.ClassId;

public interface ClassFinder {

   ClassLookupResult findClass(ClassId classId);
}
