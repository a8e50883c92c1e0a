/*
 * Turns annotations into type attributes and swaps the annotations on an attribute set, returning
 * the same instance when nothing changes.
 */
package app.types

import app.annotations.Annotations

fun Annotations.simpleTypeFor(): AnnotatedType = TypeAttributes.Empty.fromAnnotations(this)

fun AnnotatedType.replaceAnnotations(newAnnotations: Annotations): AnnotatedType {
    // Identity check: an equal but distinct Annotations object still goes through the replace
    // path.
    if (TypeAttributesHelper.annotationsOf(this) === newAnnotations) 
        return this

    var result : AnnotatedType = this

    // Drop the previously attached annotations before adding the new ones
    TypeAttributesHelper.annotationsHolderOf(this)?.let {
        // If remove gives null, the attributes are kept unchanged.
        result = remove(it) ?: result
    }

    // An empty set adds no holder, so replacing with nothing just strips the old annotations.
    if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) 
        return result

    return result.add(AnnotationsHolder(newAnnotations))
}
