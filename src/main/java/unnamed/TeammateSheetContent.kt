/*
 * Stacks the team presence avatars above an optional expectations note, centered horizontally with
 * 16dp between the children.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.components.TemporaryExpectationsComponent
import io.intercom.android.sdk.views.holder.TeamPresenceAvatars
import io.intercom.android.sdk.views.holder.TeamPresenceState

@Composable
public fun TeammateSheetContent(
    modifier: Modifier = Modifier,
    teamPresenceState: TeamPresenceState,
    temporaryExpectationsText: String? = null
) {
    // The spacing only goes between children that are present, so no gap follows the avatars when
    // the note is left out.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TeamPresenceAvatars(teamPresenceState = teamPresenceState)
        // A null text leaves the note out; an empty string still renders the component.
        if (temporaryExpectationsText != null) {
            TemporaryExpectationsComponent(temporaryExpectationsText)
        }
    }
}
