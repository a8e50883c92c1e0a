package app.welcome.placeholder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Keeps the welcome header's place (its 48dp flag and border) until the header is known. */
@Composable
fun WelcomeHeaderPlaceholder(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.fillMaxWidth().height(58.dp))
}
