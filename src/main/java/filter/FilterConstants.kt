/*
 * Declares an empty class with no fields, methods or behavior.
 */
package filter

class FilterConstants
