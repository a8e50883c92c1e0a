package app.resources2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.viewpager.widget.ViewPager
import app.resources.ResourceIds
import app.resources.ThemeColorIds
import com.androidadvance.topsnackbar.TSnackbar
import androidx.core.content.ContextCompat as a
import androidx.core.graphics.ColorUtils
import com.jakewharton.rxrelay2.Relay
import cz.ColorRes
import app.featureflags2.ViewIds

/**
 * Set the status bar color to match the given color resource.
 *
 * @param colorRes The color resource to apply to the status bar.
 */
fun View.setStatusBarColor(colorRes: Int = ThemeColorIds.STATUS_BAR) {
    applyStatusBarColor(colorRes)
}

/**
 * Create a TSnackbar with the given message. The snackbar is returned without being shown.
 *
 * @param message The text to display.
 * @param gravity The gravity of the Snackbar, defaults to TOP.
 * @param canRetry Whether to show a retry action button.
 * @param onRetry Callback to invoke when the retry action is tapped.
 */
@CheckResult
fun View.showSnackbar(
    message: String,
    gravity: Int? = Gravity.TOP,
    canRetry: Boolean = false,
    onRetry: (() -> Unit)? = null,
): TSnackbar {
    // A retry snackbar stays until dismissed; otherwise the length is 0.
    val length = if (canRetry) TSnackbar.LENGTH_INDEFINITE else 0

    val snackbar = TSnackbar.make(this, message, length).apply {
        view.setBackgroundColor(a.getColor(context, ThemeColorIds.SNACKBAR_BACKGROUND))
        setActionTextColor(a.getColor(context, ColorRes.SNACKBAR_TEXT))
        // The text color is set both through v and directly on the text view found by
        // ViewIds.SNACKBAR_TEXT.
        view.findViewById<TextView>(ViewIds.SNACKBAR_TEXT)
            .setTextColor(a.getColor(context, ColorRes.SNACKBAR_TEXT))

        // A null gravity keeps the snackbar's default layout position.
        gravity?.let {
            @SuppressLint("WrongConstant")
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.gravity = it
            view.layoutParams = params
        }

        // The retry action is added only when both the flag and the callback are present.
        if (canRetry && onRetry != null) {
            val retry = {
                onRetry()
            }

            setAction(ResourceIds.RETRY) {
                retry()
            }
        }
    }
    return snackbar
}

/**
 * Extension function to convert dp to pixels.
 *
 * @param dp The density-independent pixel value to convert.
 * @return The equivalent value in pixels.
 */
fun View.dpToPx(dp: Int): Int {
    val metrics = resources.displayMetrics
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
    // Truncates toward zero, so 1.5 px becomes 1.
    return px.toInt()
}

/**
 * Retrieve the height of the navigation bar in the Android system UI.
 *
 * @return The height of the navigation bar in pixels, or 0 if not found.
 */
fun View.getNavigationBarHeight(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // A resource id of 0 means the platform does not define the dimension.
    if (resourceId > 0) {
        return resources.getDimensionPixelSize(resourceId)
    }
    return 0
}

/**
 * Retrieve the height of the status bar in the Android system UI.
 *
 * @return The height of the status bar in pixels, or 0 if not found.
 */
fun View.getStatusBarHeight(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        return resources.getDimensionPixelSize(resourceId)
    }
    return 0
}

/**
 * Hide the soft keyboard associated with this view.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Attach a [PageSelectionListener] to the receiver ViewPager and get a
 * stream of its selected pages.
 *
 * The stream starts with page 0.
 */
fun ViewPager.observePageSelection(): Relay<Int> {
    val listener = PageSelectionListener()

    addOnPageChangeListener(listener)

    return listener.selectedPage
}

/**
 * Apply status bar and navigation bar colors to match the given color.
 *
 * Both bars are set to [color]. When [lightIcons] is true, the light system bar
 * flags are set, which draw the bar icons dark; otherwise the flags are cleared.
 */
fun View.applyWindowColors(
    @ColorInt color: Int,
    lightIcons: Boolean,
) {
    // Does nothing when the context is not backed by an Activity.
    val activity = this.context.findActivity() ?: return
    activity.window?.apply {
        statusBarColor = color
        navigationBarColor = color
        // Replaces all previous system UI flags instead of merging them.
        decorView.systemUiVisibility = if (lightIcons) {
            // On API 26 and above, 0x2010 combines the light status bar flag (0x2000) with the
            // light navigation bar flag (0x10); older versions set only the status bar flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 0x2010 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            0
        }
    }
}

/**
 * Apply status bar color based on the current theme for this view's activity.
 */
fun View.applyStatusBarColor(
    @androidx.annotation.ColorRes colorRes: Int,
) {
    (this.context.findActivity())?.apply {
        window?.apply {
            val color = a.getColor(context, colorRes)
            statusBarColor = color
            // When the returned value exceeds 0.5, dark status bar icons are used; this also
            // overwrites other visibility flags.
            decorView.systemUiVisibility = if (ColorUtils.calculateLuminance(color) > 0.5) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                0
            }
        }
    }
}

/**
 * Toggle the soft keyboard visibility.
 */
fun View.toggleKeyboard() {
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * Find the containing Activity context by walking up ContextWrapper layers,
 * or null if there is none.
 */
fun Context.findActivity(): android.app.Activity? =
    generateSequence(this) { (it as? android.content.ContextWrapper)?.baseContext }
        .filterIsInstance<android.app.Activity>()
        .firstOrNull()
