/*
 * Renders a card-style notification with a title, a description, an optional leading icon and an
 * optional right-aligned action button. The three public variants differ only in how an icon is
 * supplied and all delegate to showNotificationContent: NotificationWithIcon takes a design-system
 * Icon, NotificationWithIconRes takes a drawable resource id, and Notification takes none. That
 * renderer works out the card's padding from which icon and action are present, so the variants
 * need no layout code of their own. NotificationGeneralDemo shows five combinations inside
 * OctopusTheme.
 */
package app.snackbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.icon.OctopusIcon
import media.octopusMedia
import app.compose.text.OctopusTextImpl
import app.icons.Icon
import com.aldenor.app.R
import app.ui.loader.OctopusButtonTertiary2
import app.ui.spacing.PaddingSize.PADDING_0
import app.ui.spacing.PaddingSize.PADDING_16
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import octopus.compose.widget.OctopusCard

/**
 * Forwards icon as iconOcto; passing a null icon gives the same output as Notification.
 */
@Suppress("LongMethod")
@Composable
fun NotificationWithIcon(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    action: SnackbarAction? = null,
    icon: Icon? = null,
) {
    showNotificationContent(
        title = title,
        description = description,
        modifier = modifier,
        action = action,
        iconOcto = icon,
    )
}

/**
 * The drawable id goes to the icon parameter and is drawn through octopusMedia at a fixed width,
 * not as a design-system icon.
 */
@Suppress("LongMethod")
@Composable
fun NotificationWithIconRes(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    action: SnackbarAction? = null,
    @DrawableRes icon: Int? = null,
) {
    showNotificationContent(
        title = title,
        description = description,
        modifier = modifier,
        action = action,
        icon = icon,
    )
}

@Suppress("LongMethod")
@Composable
fun Notification(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    action: SnackbarAction? = null,
) {
    showNotificationContent(
        title = title,
        description = description,
        modifier = modifier,
        action = action,
    )
}

/**
 * The same onActionClick is wired to both demo entries that have an action button; the default
 * lambda does nothing.
 */
@Composable
fun NotificationGeneralDemo(onActionClick: () -> Unit = {}) {
    OctopusTheme {
        Column(
            modifier = Modifier.padding(vertical = OctopusTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            Notification(
                title = stringResource(R.string.notification_demo_title),
                description = stringResource(R.string.notification_demo_description),
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
            )
            NotificationWithIcon(
                title = stringResource(R.string.notification_demo_title),
                description = stringResource(R.string.notification_demo_description),
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                icon = Icon.ACCOUNT,
            )
            NotificationWithIcon(
                title = stringResource(R.string.notification_demo_title),
                description = stringResource(R.string.notification_demo_description),
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                action = SnackbarAction(
                    text = stringResource(R.string.notification_demo_action),
                    onActionClick = onActionClick,
                ),
                icon = Icon.ACCOUNT,
            )
            NotificationWithIconRes(
                title = stringResource(R.string.notification_demo_title),
                description = stringResource(R.string.notification_demo_description),
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                icon = R.drawable.notification_demo_icon,
            )
            NotificationWithIconRes(
                title = stringResource(R.string.notification_demo_title),
                description = stringResource(R.string.notification_demo_description),
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                action = SnackbarAction(
                    text = stringResource(R.string.notification_demo_action),
                    onActionClick = onActionClick,
                ),
                icon = R.drawable.notification_demo_icon,
            )
        }
    }
}

@Composable
@Suppress("LongMethod", "LongParameterList")
private fun showNotificationContent(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    action: SnackbarAction? = null,
    @DrawableRes icon: Int? = null,
    iconOcto: Icon? = null,
) {
    // Either kind of icon counts, and this flag controls the start padding as well as whether the
    // icon branch runs.
    val showIcon = iconOcto != null || icon != null
    // With no action, the card gets PADDING_16 at the end and bottom; with an action, both become
    // PADDING_0 and the text column below gets a top padding of 16 instead.
    val actionPadding = if (action == null) PADDING_16 else PADDING_0

    // Start padding drops to PADDING_0 when an icon is shown, because the icon's own modifier
    // supplies horizontal padding (6.dp or the medium spacing). Top padding is PADDING_0 in every
    // case.
    OctopusCard(
        modifier = modifier,
        paddingStart = if (showIcon) PADDING_0 else PADDING_16,
        paddingEnd = actionPadding,
        paddingTop = PADDING_0,
        paddingBottom = actionPadding,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showIcon) {
                // When both icons are given, iconOcto wins: the let returns a non-null Unit, so
                // the elvis branch for the drawable is never evaluated. The public functions only
                // ever pass one of them.
                iconOcto?.let {
                    OctopusIcon(
                        modifier = Modifier.padding(horizontal = 6.dp),
                        icon = iconOcto,
                    )
                } ?: icon?.let {
                    // The drawable is fixed at 72.dp wide with medium horizontal spacing, so an
                    // image of any intrinsic width takes the same space.
                    octopusMedia(
                        modifier = Modifier
                            .padding(horizontal = OctopusTheme.spacings.medium)
                            .width(72.dp),
                        resId = icon,
                    )
                }
            }
            // weight(1f) makes the text column fill the row's width left over after the icon, so
            // long text wraps instead of pushing the row wider.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .then(
                        Modifier.padding(
                            top = if (action == null) {
                                dimensionResource(PADDING_0.sizeRes)
                            } else {
                                dimensionResource(PADDING_16.sizeRes)
                            },
                        ),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A single modifier with 16 of end padding is built once and shared by the title
                // and the description. This keeps their wrapping width equal even when the card's
                // own end padding is 0 because an action is present.
                Modifier
                    .padding(end = dimensionResource(PADDING_16.sizeRes))
                    .let { modifier ->
                        OctopusTextImpl(
                            text = title,
                            textType = TextStyle.TITLE_4,
                            modifier = modifier,
                        )
                        OctopusTextImpl(
                            text = description,
                            textType = TextStyle.BODY_2,
                            modifier = modifier,
                        )
                    }
                // The row is full width with End arrangement, so the button sits at the right edge
                // under the text.
                action?.let { action ->
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // remember(action) keeps the same click lambda across recompositions until
                        // an action that is not equal to the previous one is passed. The lambda
                        // reads onActionClick from the captured action.
                        OctopusButtonTertiary2(
                            text = action.text,
                            onClick = remember(action) { { action.onActionClick.invoke() } },
                        )
                    }
                }
            }
        }
    }
}
