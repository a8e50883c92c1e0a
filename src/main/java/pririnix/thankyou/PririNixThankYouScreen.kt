/*
 * Lays out the thank-you screen: a column whose upper part holds a back icon above a centred
 * illustration, title and description, with the primary button below. The upper column takes
 * weight 1f so it fills whatever height the button leaves, which keeps the button at the bottom.
 * Both actions arrive as lambdas, and the screen keeps no state of its own, so what happens on a
 * press is decided entirely by the caller.
 */
package pririnix.thankyou

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.AppTheme
import octopus.compose.widget.IconButtonComposable

import octopus.compose.widget.IconType

import images.RiderStatsImages

import app.ui.illustration.Illustration

import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * Private helper for this screen; its horizontal padding matches the texts and its bottom padding
 * keeps it off the lower edge.
 */
@Composable
private fun Button(onClick: () -> Unit) {
  PrimaryButton(
    text = stringResource(
      ResourceIds.thank_you_button,
    ),
    modifier = Modifier.padding(
      start = AppTheme.spacings.horizontalPadding,
      end = AppTheme.spacings.horizontalPadding,
      bottom = AppTheme.spacings.sectionSpacing,
    ),
    onClick = onClick,
  )
}

@Composable
fun PririNixThankYouScreen(
  onNavigateBack: () -> Unit,
  okayPressed: () -> Unit,
) = Column(
  modifier = Modifier
    .background(color = AppTheme.colors.background.primary),
) {
  // weight(1f) gives this column the height left after the button is measured.
  Column(
    modifier = Modifier.weight(1f)
      .fillMaxWidth(),
  ) {
    IconButtonComposable(
      icon = IconType.BACK,
      contentDescription = stringResource(
        ResourceIds.navigate_back,
      ),
      onClick = onNavigateBack,
    )
    // fillMaxSize lets Arrangement.Center centre the illustration and texts in the space below the
    // back icon.
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Fixed 300 dp height, independent of the screen size.
      Illustration(
        Modifier.height(300.dp),
        RiderStatsImages.thankYouIllustration,
      )
      OctopusText(
        text = stringResource(
          ResourceIds.thank_you_title,
        ),
        modifier = Modifier.padding(
          start = AppTheme.spacings.horizontalPadding,
          end = AppTheme.spacings.horizontalPadding,
        ),
        style = TextStyle.TITLE_2,
        textAlign = TextAlignment.CENTER,
      )
      // Top padding of section spacing separates the description from the title, which itself has
      // no top padding.
      OctopusText(
        text = stringResource(
          ResourceIds.thank_you_description,
        ),
        modifier = Modifier.padding(
          start = AppTheme.spacings.horizontalPadding,
          top = AppTheme.spacings.sectionSpacing,
          end = AppTheme.spacings.horizontalPadding,
        ),
        style = TextStyle.BODY_1,
        textAlign = TextAlignment.CENTER,
      )
    }
  }
  // Placed outside the weighted column, so it is laid out beneath all content.
  Button(onClick = okayPressed)
}
