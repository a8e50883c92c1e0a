/*
 * Builds a Compose damage report form. The user picks damage categories, can pick numbered damaged
 * parts shown above a vehicle illustration, and types a comment before submitting. TorreTixScreen
 * shows a full-screen loader while state.isLoading is true. Otherwise it shows a back button above
 * a scrolling column, with a button row drawn over the bottom edge. The comment text is kept in
 * remembered state inside the screen and leaves it only through onSubmit, while chip taps are
 * reported one at a time through the category and part callbacks. Both chip groups and the comment
 * field share one FocusManager, so a chip tap or the keyboard Done action dismisses the keyboard.
 */
package app.dortetix

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.chip.Chip2
import app.chip.ChipGroup
import app.status.InputIcon
import app.compose.input.OctopusInputField
import app.compose.spacer.HorizontalSpacer
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.resources.ResourceIds
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import octopus.compose.widget.IconButtonComposable
import octopus.compose.widget.IconType
import octopus.compose.widget.OctopusLoader

/**
 * Lays out two buttons with weight(1f) each, so they split the row evenly, and the end padding on
 * cancel makes the gap between them. Cancel is always clickable; only submit follows enabled,
 * which is false unless the caller passes true.
 */
@Composable
public fun TorreTixButtons(
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onSubmit: () -> Unit = {},
    enabled: Boolean = false
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        OctopusButtonSecondary(
            stringResource(ResourceIds.cancelButtonLabel),
            Modifier
                .padding(end = OctopusTheme.spacings.standard)
                .weight(1f),
            onClick = onCancel
        )
        PrimaryButton(
            stringResource(ResourceIds.submitButtonLabel),
            Modifier.weight(1f),
            isEnabled = enabled,
            onClick = onSubmit
        )
    }
}

@Composable
public fun TorreTixChipGroup(
    modifier: Modifier = Modifier,
    chips: List<DamageItem>,
    showOrder: Boolean = false,
    focusManager: FocusManager,
    onChipChecked: (DamageItem) -> Unit = {}
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Checked state is kept by position in chips, not by item, so index 2 stands for whatever
        // chips[2] is on each recomposition.
        val checkedIds = remember { mutableStateListOf<Int>() }
        // A single chip is always shown as checked and reports no selection changes.
        val singleDamageMode = chips.size == 1
        val chipItems = chips.mapIndexed { index, item ->
            val orderPrefix = if (showOrder && item.order > 0) "${item.order}. " else ""
            Chip2(
                text = "$orderPrefix${stringResource(item.stringResource)}",
                chipId = index,
                checked = checkedIds.contains(index) || singleDamageMode,
                onCheckedListener = { checked ->
                    focusManager.clearFocus()
                    if (checked) checkedIds.add(index) else checkedIds.remove(index)
                    if (singleDamageMode.not()) onChipChecked(chips[index])
                }
            )
        }
        ChipGroup(chipItems, Modifier.padding(bottom = OctopusTheme.spacings.standard))
    }
}

@Composable
public fun TorreTixScreen(
    state: TorreTixScreenState,
    onBack: () -> Unit = {},
    onDamagePartSelected: (DamageItem) -> Unit = {},
    onCategorySelected: (DamageItem) -> Unit = {},
    onSubmit: (String) -> Unit = {}
) {
    // While loading, the form is not composed at all, so userComment is created only once loading
    // ends. If isLoading becomes true again, the typed text leaves composition and is lost.
    if (state.isLoading) {
        FullScreenLoader()
    } else {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Only the submit lambda reads this text; TorreTixScreenState never holds the comment.
            var userComment by remember { mutableStateOf("") }
            val scrollState = rememberScrollState()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                IconButtonComposable(
                    contentDescription = state.title,
                    icon = IconType.BACK,
                    onClick = onBack
                )
                // Only this inner column scrolls, so the back button stays fixed at the top.
                Column(
                    Modifier
                        .verticalScroll(scrollState)
                        .padding(OctopusTheme.spacings.standard),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    OctopusText(
                        stringResource(ResourceIds.torreTixTitle),
                        Modifier.padding(bottom = OctopusTheme.spacings.small),
                        TextStyle.TITLE_3
                    )
                    OctopusText(
                        stringResource(ResourceIds.torreTixDescription),
                        Modifier.padding(bottom = OctopusTheme.spacings.standard),
                        TextStyle.BODY_2
                    )
                    val focusManager = LocalFocusManager.current
                    TorreTixChipGroup(
                        chips = state.damageCategories,
                        focusManager = focusManager,
                        onChipChecked = onCategorySelected
                    )
                    DamagedParts(
                        isDisplayDamagedParts = state.isDisplayDamagedParts,
                        damageParts = state.damageParts,
                        vehicleIllustrationId = state.vehicleIlustrationId,
                        focusManager = focusManager,
                        onDamagePartSelected = onDamagePartSelected
                    )
                    UserCommentTextField(
                        modifier = Modifier.fillMaxWidth(),
                        focusManager = focusManager,
                        text = userComment,
                        onTextChange = { text -> userComment = text }
                    )
                    // Extra bottom space lets the last field scroll clear of the button row that
                    // overlays the bottom of the Box.
                    Spacer(Modifier.height(OctopusTheme.spacings.spacing80))
                }
            }
            // Declared after the Column inside the Box, so it is drawn on top of the scrolling
            // content, and its background hides whatever scrolls beneath it.
            TorreTixButtons(
                modifier = Modifier
                    .background(OctopusTheme.colors.background.primary)
                    .padding(OctopusTheme.spacings.standard)
                    .align(Alignment.BottomCenter),
                onCancel = onBack,
                onSubmit = { onSubmit(userComment) },
                enabled = state.isSubmitButtonEnabled
            )
        }
    }
}

@Composable
public fun DamagedParts(
    modifier: Modifier = Modifier,
    isDisplayDamagedParts: Boolean = false,
    damageParts: List<DamageItem>,
    vehicleIllustrationId: Int,
    focusManager: FocusManager,
    onDamagePartSelected: (DamageItem) -> Unit
) {
    // animateContentSize eases the column's height over 500 ms whenever isDisplayDamagedParts
    // flips and the parts section appears or disappears. When the flag is false, the column is
    // empty and collapses to zero height.
    Column(
        modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = tween(durationMillis = 500, easing = LinearOutSlowInEasing)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isDisplayDamagedParts) {
            OctopusText(
                stringResource(ResourceIds.damagedPartsTitle),
                Modifier.padding(
                    bottom = OctopusTheme.spacings.standard
                ), TextStyle.BODY_2
            )
            // Parts are numbered by their order field. This group has its own remembered
            // checkedIds, separate from the category group.
            TorreTixChipGroup(
                chips = damageParts,
                showOrder = true,
                focusManager = focusManager,
                onChipChecked = onDamagePartSelected
            )
            // Receives vehicleIllustrationId, is centered, and is given the fixed
            // TorreTixDimens.sheetWidth rather than the full width.
            HorizontalSpacer(
                Modifier
                    .width(TorreTixDimens.sheetWidth)
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = OctopusTheme.spacings.standard),
                vehicleIllustrationId
            )
        }
    }
}

@Composable
public fun FullScreenLoader() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        OctopusLoader()
    }
}

@Composable
public fun UserCommentTextField(
    modifier: Modifier = Modifier,
    focusManager: FocusManager,
    text: String,
    onTextChange: (String) -> Unit
) {
    val label = stringResource(ResourceIds.commentLabel)
    val hint = stringResource(ResourceIds.commentHint)
    val keyboardOptions =
        KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
    // The Done key only clears focus, which hides the keyboard; it does not submit the form.
    val keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
    // The field is fully controlled by the caller: each keystroke goes out through onTextChange
    // and appears only after the caller passes the new text back in. The label is shown as
    // supporting text below the field rather than as a floating label.
    OctopusInputField(
        text,
        onValueChange = { text -> onTextChange(text) },
        modifier = modifier,
        hint = hint,
        supportingText = label,
        leadingIcon = InputIcon.WARNING,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}
