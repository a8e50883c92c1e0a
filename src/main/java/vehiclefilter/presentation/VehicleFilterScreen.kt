/*
 * Draws a vehicle-type filter screen from a VehicleFilterState: a centred loader while loading,
 * otherwise a full-height column with a back button, a title, a divider, a scrolling list of
 * selectable rows and a bottom action button. None of the composables keep state of their own.
 * Each row's highlight and checkbox come from item.isSelected in the passed state, so a tap shows
 * up only after the caller supplies a new state. Row taps go out through onVehicleTypeClicked as
 * an index, and the button hands over the current item list.
 */
package vehiclefilter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.spacer.HorizontalSpacer
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import octopus.compose.widget.IconButtonComposable
import octopus.compose.widget.OctopusCheckBox
import octopus.compose.widget.OctopusLoader

@Composable
fun VehicleFilterScreen(
    state: VehicleFilterState,
    onVehicleTypeClicked: (Int) -> Unit,
    onBackNavigationClick: () -> Unit,
    onFilterButtonClick: (List<HowToStep.Item>) -> Unit
) {
    // Loading wins: while isLoading is true, uiState is never read, so the default empty HowToStep
    // never reaches the list.
    if (state.isLoading) {
        FullScreenLoading()
    } else {
        VehicleFilterScreenContent(
            uiState = state.uiState,
            onVehicleTypeClicked = onVehicleTypeClicked,
            onBackNavigationClick = onBackNavigationClick,
            onFilterButtonClick = onFilterButtonClick
        )
    }
}

@Composable
private fun FullScreenLoading() {
    // The box fills all available space and centres its single child, so the loader sits in the
    // middle of the screen.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        OctopusLoader()
    }
}

@Composable
private fun VehicleFilterScreenContent(
    uiState: HowToStep,
    onVehicleTypeClicked: (Int) -> Unit,
    onBackNavigationClick: () -> Unit,
    onFilterButtonClick: (List<HowToStep.Item>) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        IconButtonComposable(
            onClick = onBackNavigationClick
        )
        OctopusText(
            text = stringResource(ResourceIds.filterTitle),
            modifier = Modifier.padding(OctopusTheme.spacings.standard),
            style = TextStyle.TITLE_2
        )
        Divider(
            color = OctopusTheme.colors.divider,
            thickness = 1.dp
        )
        VehicleFilterList(
            uiState = uiState,
            onVehicleTypeClicked = onVehicleTypeClicked,
            modifier = Modifier.padding(top = OctopusTheme.spacings.standard),
        )
        // The weighted spacer takes whatever height is left after the list, which pushes the
        // button to the bottom of the column. A short list leaves a gap above the button.
        Spacer(Modifier.weight(1f))
        // Whether the button is enabled comes from uiState.isEnabled, not from the items. A click
        // passes the whole items list, selected and unselected alike, so picking out the
        // isSelected entries is left to the receiver.
        PrimaryButton(
            text = stringResource(ResourceIds.filterButton),
            modifier = Modifier.padding(OctopusTheme.spacings.standard),
            isEnabled = uiState.isEnabled,
            onClick = {
                onFilterButtonClick(uiState.items)
            }
        )

    }

}

@Composable
private fun VehicleFilterList(
    uiState: HowToStep,
    onVehicleTypeClicked: (id: Int) -> Unit,
    modifier: Modifier,
) {
    LazyColumn(
        modifier = modifier
    ) {
        // The callback gets the row's zero-based position in items rather than any field of the
        // item, so tapping the third row calls onVehicleTypeClicked(2).
        itemsIndexed(uiState.items) { index, item ->
            VehicleFilterItem(
                item = item,
                onClick = {
                    onVehicleTypeClicked.invoke(index)
                }
            )
        }
    }
}

@Composable
private fun VehicleFilterItem(item: HowToStep.Item, onClick: () -> Unit) {
    // Modifier order matters here: padding comes before fillMaxWidth, background and border, so
    // the gap lies outside the coloured, bordered shape and separates the rows. The 72dp height
    // includes the small top padding.
    Row(
        modifier = Modifier
            .height(72.dp)
            .padding(
                start = OctopusTheme.spacings.medium,
                end = OctopusTheme.spacings.medium,
                top = OctopusTheme.spacings.small,
            )
            .fillMaxWidth()
            .background(
                color = if (item.isSelected) OctopusTheme.colors.selectedBackground else OctopusTheme.colors.unselectedBackground,
                shape = OctopusTheme.shapes.medium
            )
            .border(
                width = 2.dp,
                color = if (item.isSelected) OctopusTheme.colors.selectedBorder else OctopusTheme.colors.unselectedBorder,
                shape = OctopusTheme.shapes.medium
            )
            .clickable {
                // Tapping the row and toggling the checkbox both go through this same onClick. The
                // checkbox's new checked value is ignored, so selection changes only through the
                // caller's state.
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        OctopusCheckBox(
            checked = item.isSelected,
            onCheckedChange = {
                onClick()
            },
            modifier = Modifier
                .padding(
                    start = OctopusTheme.spacings.standard,
                    end = OctopusTheme.spacings.standard,
                ),
        )
        // item.title is a string resource id that is resolved here.
        OctopusText(
            text = stringResource(item.title),
            style = TextStyle.BODY_1
        )
        // A 32dp swatch with standard padding on both sides. Its colour switches between the
        // item's selectedColor and unselectedColor according to isSelected.
        HorizontalSpacer(
            modifier = Modifier
                .padding(
                    start = OctopusTheme.spacings.standard,
                    end = OctopusTheme.spacings.standard
                )
                .width(32.dp),
            color = if (item.isSelected) item.selectedColor else item.unselectedColor
        )
    }
}
