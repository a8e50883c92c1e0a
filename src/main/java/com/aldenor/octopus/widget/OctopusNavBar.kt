package com.aldenor.octopus.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.aldenor.octopus.OctopusAttrs
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.common.navbar.NavigationType
import com.aldenor.octopus.compose.theme.OctopusTheme2
import com.aldenor.octopus.compose.widget.NavBar
import com.aldenor.octopus.widget.base.BaseStyledWidget

/**
 * Custom view that shows a navigation bar with a navigation icon, a title and an optional
 * action text.
 */
class OctopusNavBar(
    context: Context,
    attrs: AttributeSet?
): BaseStyledWidget(context, attrs), OctopusStyleable {

    override val styleables = OctopusAttrs.OctopusNavBar

    private val title: MutableState<String> = mutableStateOf("")
    private val action: MutableState<String?> = mutableStateOf(null)
    private val isActionVisible: MutableState<Boolean> = mutableStateOf(true)
    private val navigationType: MutableState<NavigationType> = mutableStateOf(NavigationType.NONE)
    private val isNavIconVisible: MutableState<Boolean> = mutableStateOf(false)
    private val style: MutableState<OctopusStyle> = mutableStateOf(OctopusStyle.default())
    private val hasBackground: MutableState<Boolean> = mutableStateOf(true)

    private val navigationClickListener: MutableState<(() -> Unit)?> = mutableStateOf(null)
    private val actionClickListener: MutableState<(() -> Unit)?> = mutableStateOf(null)

    private val derivedNavigationType: State<NavigationType> =
        derivedStateOf { if (isNavIconVisible.value) navigationType.value else NavigationType.NONE }

    private val derivedAction: State<String?> =
        derivedStateOf { if (isActionVisible.value) action.value else null }


    /**
     * Title of the navigation bar.
     */
    fun getTitle(): CharSequence = title.value

    /**
     * Text to be shown in the navigation bar as an action.
     */
    fun getAction(): CharSequence = action.value.orEmpty()

    override fun getStyle(): OctopusStyle = style.value


    /**
     * Setter for the optional click listener for the action.
     */
    fun setActionClickListener(listener: View.OnClickListener?) {
        // Passing null still stores a non-null lambda, which then does nothing on click; the view
        // itself is reported as the clicked view.
        actionClickListener.value = { listener?.onClick(this) }
    }

    /**
     * Setter to control showing the background of the navigation bar. If you pass true, it shows
     * the background.
     */
    fun setHasBackground(hasBackground: Boolean) {
        this.hasBackground.value = hasBackground
    }

    /**
     * Setter to control the visibility of the [action].
     */
    fun setIsActionVisible(show: Boolean) {
        isActionVisible.value = show
    }

    /**
     * Setter to control the visibility of the navigation icon of the nav bar.
     */
    fun setIsNavIconVisible(show: Boolean) {
        isNavIconVisible.value = show
    }

    /**
     * Setter for the click listener that handles the navigation action on pressing
     * the nav icon.
     */
    fun setNavigationClickListener(listener: View.OnClickListener) {
        navigationClickListener.value = {
            listener.onClick(this)
        }
    }

    /**
     * Setter for the type of the navigation to be used.
     */
    fun setNavigationType(navigationType: NavigationType) {
        this.navigationType.value = navigationType
    }

    /**
     * Set the style of the widget. Some UI properties will change accordingly.
     */
    override fun setStyle(style: OctopusStyle) {
        this.style.value = style
    }

    /**
     * Setter for the [title].
     */
    fun setTitle(titleText: CharSequence) {
        this.title.value = titleText.toString()
    }

    @Composable
    override fun Content() {
        // Every MutableState read below is observed, so any setter call recomposes the bar.
        OctopusTheme2 {
            NavBar(
                title = title.value,
                navigationType = derivedNavigationType.value,
                action = derivedAction.value,
                hasBackground = hasBackground.value,
                style = style.value,
                navigationClickListener = navigationClickListener.value ?: {},
                actionClickListener = actionClickListener.value ?: {},
            )
        }
    }

    override fun applyAttributes(typedArray: TypedArray) {
        title.value = typedArray.getString(OctopusAttrs.title) ?: ""
        action.value = typedArray.getString(OctopusAttrs.action)
        // -1 is the fallback when the attribute is absent; the value is passed straight to
        // fromInt.
        navigationType.value = NavigationType.fromInt(typedArray.getInteger(OctopusAttrs.navigationType,-1))
        style.value = OctopusStyle.fromInt(typedArray.getInteger(OctopusAttrs.style,-1))
        hasBackground.value = typedArray.getBoolean(OctopusAttrs.hasBackground, true)

        // Visibility is derived from the XML values, so a layout that sets a navigation type or a
        // non-blank action shows it without any extra call.
        isNavIconVisible.value = navigationType.value != NavigationType.NONE
        // Blank or whitespace-only action text counts as hidden.
        isActionVisible.value = !action.value.isNullOrBlank()
    }

    init {
        // Runs after all property initializers above, so applyAttributes can assign every state
        // holder.
        loadAttributes(attrs)
    }
}
