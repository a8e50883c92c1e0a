/*
 * Draws a notification banner: a box with the theme's notification background colour and shape,
 * holding an optional leading icon, a description, and an optional right-aligned tertiary action
 * button. The padding depends on which optional parts are present. hasIconType drives the start
 * inset (through getStartPadding) and whether the icon is drawn. The action decides both the box's
 * vertical padding and the text column's top padding. A demo composable wraps four variants in
 * OctopusTheme so theme colours and dimensions resolve.
 */
package app.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.demo.subSection
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusTextImpl
import app.icons.Icon
import app.ui.loader.OctopusButtonTertiary2
import app.ui.spacing.PaddingSize
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import app.ui.theme.OctopusTheme
import com.aldenor.app.R
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
fun OctopusNotificationIssue(
    description: String,
    modifier: Modifier = Modifier,
    action: SnackbarAction? = null,
    iconType: Icon? = null,
) {

    // With an action, the box gets no vertical padding and the column adds PADDING_16 on top, so
    // nothing is added below the button row. Without an action, the box pads PADDING_16 top and
    // bottom and the column adds zero.
    val paddingSize = if (action != null) PaddingSize.PADDING_0 else PaddingSize.PADDING_16
    Box(
        modifier = modifier,
    ) {
        // The inner box sets no end padding. The text supplies its own end inset, and the button
        // row ends at the box edge.
        Box(
            modifier = Modifier
                .background(
                    color = OctopusTheme.colors.notification().backgroundColor(),
                    shape = OctopusTheme.shapes.shape(),
                )
                .padding(
                    start = getStartPadding(iconType),
                    bottom = dimensionResource(paddingSize.sizeRes),
                    top = dimensionResource(paddingSize.sizeRes),
                ),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only null is checked, so any non-null icon, Icon.NONE included, is drawn.
                if (hasIconType(iconType)) {
                    // The icon's 6.dp horizontal padding stands in for the start inset that
                    // getStartPadding drops to PADDING_0 when an icon is present.
                    OctopusIcon(
                        modifier = Modifier.padding(horizontal = 6.dp),
                        icon = iconType ?: Icon.NONE,
                        style = BadgeStyle.LIGHT,
                    )
                }
                // weight(1f) gives the column the width left over after the icon, so long text
                // wraps inside the row instead of widening it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .then(
                            if (action != null) Modifier.padding(
                                top = dimensionResource(PaddingSize.PADDING_16.sizeRes),
                            ) else Modifier.padding(
                                top = dimensionResource(PaddingSize.PADDING_0.sizeRes),
                            ),
                        ),
                    verticalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The end padding keeps the text off the right edge, because the enclosing box
                    // adds none there.
                    OctopusTextImpl(modifier = Modifier.padding(
                        end = dimensionResource(PaddingSize.PADDING_16.sizeRes),
                    ), text = description, textType = TextStyle.BODY_2, badgeStyle = BadgeStyle.LIGHT)
                    // fillMaxWidth plus Arrangement.End pushes the button to the right edge of the
                    // column.
                    if (action != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                        ) {
                            // The onClick lambda calls action.onActionClick on every tap.
                            OctopusButtonTertiary2(
                                text = action.text,
                                viewType = BadgeStyle.LIGHT,
                                onClick = { action.onActionClick() },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * onAction defaults to a no-op and is passed to both action variants, so one callback observes
 * either button.
 */
@Composable
fun OctopusNotificationIssueDemoCompose(onAction: () -> Unit = {}) {
    OctopusTheme {
        Column(
            modifier = Modifier.padding(bottom = OctopusTheme.dimensions.paddingSize16),
        ) {
            // One shared horizontal inset keeps all four samples aligned.
            val itemModifier = Modifier.padding(horizontal = OctopusTheme.dimensions.paddingSize16)
            subSection(title = "Notification Issue with icon") {
                OctopusNotificationIssue(
                    description = stringResource(R.string.notification_issue_description),
                    modifier = itemModifier,
                    iconType = Icon.INFO,
                )
            }

            subSection(title = "Notification Issue without icon") {
                OctopusNotificationIssue(
                    description = stringResource(R.string.notification_issue_description),
                    modifier = itemModifier,
                )
            }

            subSection(title = "Notification Issue with action") {
                OctopusNotificationIssue(
                    description = stringResource(R.string.notification_issue_description),
                    modifier = itemModifier,
                    action = SnackbarAction(
                        text = stringResource(R.string.notification_issue_action),
                        onActionClick = onAction,
                    ),
                )
            }

            // Example: ALERT icon gives start padding 0, the action gives box vertical padding 0,
            // and the column adds top 16.
            subSection(title = "Notification Issue with long description action and icon") {
                OctopusNotificationIssue(
                    description = stringResource(R.string.notification_issue_long_description),
                    modifier = itemModifier,
                    action = SnackbarAction(
                        text = stringResource(R.string.notification_issue_action),
                        onActionClick = onAction,
                    ),
                    iconType = Icon.ALERT,
                )
            }
        }
    }
}

/**
 * Returns PADDING_0 when an icon is present and PADDING_16 otherwise. It must be composable
 * because dimensionResource reads resources during composition.
 */
@Composable
fun getStartPadding(iconType: Icon?): Dp {
    return dimensionResource(if (hasIconType(iconType)) PaddingSize.PADDING_0.sizeRes else PaddingSize.PADDING_16.sizeRes)
}

/**
 * Not composable. It is shared by the padding choice and the icon branch so both use the same null
 * test.
 */
fun hasIconType(iconType: Icon?): Boolean {
    return iconType != null
}
