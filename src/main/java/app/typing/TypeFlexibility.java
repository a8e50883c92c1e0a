/*
 * Three-value enum whose private entries list is built once from values() during class
 * initialization.
 */
package app.typing;

import enumlist.EnumEntries;
import enumlist.EnumEntriesKt;

public enum TypeFlexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND;
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
