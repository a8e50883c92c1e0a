/*
 * Renders a legal notice from string resources as one text block inside a full-width, padded row
 * on the primary surface colour. The part of the notice that matches the privacy policy string
 * gets its own span style, copied from the body text style but with normal weight.
 */
package qrscanner.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme

@Composable
fun QrScannerLegalMessage(modifier: Modifier = Modifier) {
    // The caller's modifier applies only to this outer box; the inner row builds its own modifier
    // chain.
    Box(modifier = modifier) {

        val message = stringResource(ResourceIds.qr_scanner_legal_message)

        val privacyPolicyText = stringResource(ResourceIds.qr_scanner_privacy_policy)

        val baseStyle = OctopusTheme.typography.body.regular

        // find position of privacy policy text
        val linkTextStart = message.indexOf(privacyPolicyText)
        // The end index is exclusive, as addStyle expects; for example, a match at 10 with a
        // 14-character phrase styles 10 until 24.
        val linkTextEnd = linkTextStart + privacyPolicyText.length

        val formattedMessage = buildAnnotatedString {
            append(message)
            // Colour, size, style and family match the body style, so the span differs from the
            // surrounding text only in its pinned normal weight.
            addStyle(
                SpanStyle(
                    color = baseStyle.color,
                    fontSize = baseStyle.fontSize,
                    fontWeight = FontWeight.Normal,
                    fontStyle = baseStyle.fontStyle,
                    fontFamily = baseStyle.fontFamily
                ), linkTextStart, linkTextEnd
            )
        }

        // Background comes before padding in the chain, so the padded area is filled with the
        // surface colour too.
        Row(
            modifier = Modifier
                .background(OctopusTheme.colors.surface.primary)
                .padding(OctopusTheme.spacings.large)
                .fillMaxWidth()
        ) {
            Text(
                text = formattedMessage,
                style = baseStyle,
            )
        }
    }
}
