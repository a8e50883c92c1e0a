/*
 * Marker annotation for classes, kept in source and dropped when compiled.
 */
package app.annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class SourceMarker
