package systembars

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Whether the window's content fits inside the system bars; false lets it draw behind them (the
 * camera screens then pad their bars by the system bars' heights).
 */
fun Window.setEdgeToEdge(isEnabled: Boolean) = WindowCompat.setDecorFitsSystemWindows(this, isEnabled)
