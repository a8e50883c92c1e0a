/*
 * Declares resolution-mapping functions; the identity transform returns its input unchanged.
 */
package bitmap

import resolution.PreviewResolution

internal typealias SizeTransformer = (PreviewResolution) -> PreviewResolution

internal fun identityTransform(): SizeTransformer = { it }
