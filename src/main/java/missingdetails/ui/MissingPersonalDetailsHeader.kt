/*
 * Draws the header row for the missing-personal-details prompt. On the left is a circular
 * illustration inside a 4 dp theme-coloured ring. On the right, a title sits above a body text,
 * and the two fill the rest of the width. The caller's modifier applies only to the outer row, and
 * the illustration is the only part that varies between callers.
 */
package missingdetails.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
fun MissingPersonalDetailsHeader(
    @DrawableRes headerIllustrationRes: Int,
    modifier: Modifier = Modifier
    ) {

    Row(
        modifier = modifier,
    ) {
        // The ring is drawn on this box, not on the image. The box is centred vertically within
        // the row's height.
        Box(
            modifier = Modifier
                .border(BorderStroke(4.dp, OctopusTheme.colors.border.primary), CircleShape)
                .align(Alignment.CenterVertically)
        ) {
            // The box measures 50 dp, which is the 48 dp image plus 1 dp of padding on each side.
            // The 4 dp border is painted inside those bounds. Crop scaling fills the clipped
            // circle and cuts off any overflow. The null description means screen readers skip the
            // picture.
            Image(
                painter = painterResource(id = headerIllustrationRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(1.dp)
                    .clip(CircleShape)
                    .size(48.dp),
                contentScale = ContentScale.Crop,
            )
        }

        // The column starts after a medium spacing gap and takes all remaining width. Its centred
        // arrangement only has an effect when the row is taller than the two texts.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = OctopusTheme.spacings.medium),
            verticalArrangement = Arrangement.Center,
        ) {
            // Both strings come from fixed resources, so the text is the same for every caller.
            OctopusText(
                text = stringResource(id = ResourceIds.missingDetailsTitle),
                modifier = Modifier.wrapContentHeight(),
                style = TextStyle.TITLE_2,
            )
            OctopusText(
                text = stringResource(id = ResourceIds.missingDetailsBody),
                modifier = Modifier.wrapContentHeight(),
                style = TextStyle.BODY_1,
            )
        }
    }
}
