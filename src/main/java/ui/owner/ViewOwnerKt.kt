package ui.owner

import android.view.View

// Walks up the view hierarchy and returns the first owner stored as a tag.
fun View.findOwner(): SavedStateOwner? =
    generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(R.id.saved_state_owner) as? SavedStateOwner }
        .firstOrNull()

/**
 * Passing null clears the tag, so findOwner on this view and its children falls through to
 * ancestors.
 */
fun View.setOwner(owner: SavedStateOwner?) {
    setTag(R.id.saved_state_owner, owner)
}
