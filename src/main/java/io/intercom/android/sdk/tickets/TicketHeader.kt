/*
 * Renders a one-line ticket label: a 16dp ticket icon, a 4dp gap and the text, all tinted black45,
 * in a row sized to its content and centred vertically. Callers may pass a heavier font weight; it
 * defaults to Normal. Two previews show the label with short text and with longer text.
 */
package io.intercom.android.sdk.tickets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.IntercomTheme

/**
 * The longer text exercises the single-line limit of the label.
 */
@Preview
@Composable
private fun TicketChipLongTextPreview() {
    IntercomTheme {
        TicketHeader(
            text = "Order/Delivery gap"
        )
    }
}

@Preview
@Composable
private fun TicketChipPreview() {
    IntercomTheme {
        TicketHeader(
            text = "Blue"
        )
    }
}

@Composable
fun TicketHeader(
    text: String,
    fontWeight: FontWeight = FontWeight.Normal
) {
    Row(
        modifier = Modifier.wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so contentDescription is null and accessibility services skip
        // it.
        Icon(
            painter = painterResource(id = R.drawable.intercom_ticket_detail_icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = IntercomTheme.black45
        )
        Spacer(modifier = Modifier.width(4.dp))
        // maxLines = 1 keeps long text to one line. The subtitle1 style is copied so that only the
        // colour and the weight change.
        Text(
            text = text,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle1.copy(
                color = IntercomTheme.black45,
                fontWeight = fontWeight
            )
        )
    }
}
