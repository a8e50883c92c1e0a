package rotary

import androidx.compose.ui.input.rotary.OnRotaryScrollEventElement
import androidx.compose.ui.Modifier

// Apply this modifier to your view if you want to detect the wearable rotary scroll event.
fun Modifier.onRotaryScrollEvent(
  onRotaryScrollEvent: (RotaryScrollEvent) -> Boolean
) =
  this@onRotaryScrollEvent.then(OnRotaryScrollEventElement(onRotaryScrollEvent))
