package com.aldenor.octopus.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.aldenor.octopus.OctopusAttrs
import com.aldenor.octopus.common.FontWeights
import com.aldenor.octopus.common.OctopusColors
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.common.text.TextAlignment as OctopusTextAlignment
import com.aldenor.octopus.common.text.TextLink
import com.aldenor.octopus.common.text.TextType
import com.aldenor.octopus.common.util.LinkTextFormatter
import com.aldenor.octopus.common.util.Toaster

/**
 * Custom [AppCompatTextView] that has the following additional features:
 *
 * - Custom [TextType] support: Defines a unique style of text
 * - Link text support: Allows to set multiple links in the same text with custom click actions
 */
@Suppress("RedundantVisibilityModifier")
class OctopusText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), OctopusStyleable {

    /**
     * Takes in a formatted link text resource with placeholders like "%1$s", "%2$s", ... that are
     * filled with the link texts in order.
     */
    fun setLinkText(@StringRes text: Int, links: List<TextLink>) {
        val linkNames = links.map { it.text }.toTypedArray()
        val linkTextWithParam = resources.getString(text, *linkNames)
        setLinkifiedText(
            linkTextWithParam, links
        )
    }

    fun setLinkifiedText(linkTextWithParam: CharSequence, links: List<TextLink>) {
        // Links are only accepted for BODY_1 and BODY_2; any other type just shows a toast and
        // leaves the text unchanged.
        if (!(textType == TextType.BODY_1 || textType == TextType.BODY_2)) {
            Toaster.show(context, "You can only use links in \"Body1\" and \"Body2\" text types!")
        } else if (links.any { !linkTextWithParam.contains(it.text) }) {
            Toaster.show(
                context,
                "Invalid link config. Link parameters are missing from the text!"
            )
        } else {
            // Stored before formatting so setOnLinkClickListeners can later attach listeners by
            // index to the same list.
            this.links = links

            // Needed for the clickable spans from LinkTextFormatter to receive touches.
            movementMethod = LinkMovementMethod.getInstance()
            setText(
                LinkTextFormatter.format(
                    context = context,
                    text = linkTextWithParam,
                    textsWithClickListeners = links,
                    isLightStyle = style == OctopusStyle.LIGHT,
                )
            )
        }
    }

    /**
     * Text alignment attribute for the text.
     */
    public fun getAlignment(): OctopusTextAlignment = alignment

    /**
     * Returns the type and styling of the widget as an instance of [OctopusStyle].
     */
    public override fun getStyle(): OctopusStyle = style

    /**
     * Returns the [TextType] for this widget.
     */
    public fun getTextType(): TextType = textType

    private fun Float.spToPx(context: Context): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this,
            context.resources.displayMetrics
        )
    }

    private fun applyTextType() {
        // The overridden setters below ignore calls unless this flag is true, so only
        // applyTextType can change size, typeface, color, max lines and caps outside edit mode; it
        // is reset at the end so later outside calls are ignored again.
        initialized = true

        maxLines = textType.maxLines
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textType.textSizeSp)
        // The extra spacing is line height minus text size, converted to pixels; e.g. a 24sp line
        // height with 16sp text adds 8sp.
        val lineSpacingExtra = (textType.lineHeightSp - textType.textSizeSp).spToPx(context)
        setLineSpacing(lineSpacingExtra, 1f)

        // In the layout editor, font resources are skipped and only the bold flag is applied to
        // the current typeface.
        if (isInEditMode) {
            setTypeface(typeface, if (textType.isBold) Typeface.BOLD else Typeface.NORMAL)
        } else {
            val textTypeStyle = if (textType.isBold) FontWeights.BOLD else FontWeights.REGULAR
            typeface = ResourcesCompat.getFont(context, textTypeStyle)
        }

        // LIGHT style overrides the text type's own color.
        val colorResId = if (style == OctopusStyle.LIGHT) {
            OctopusColors.lightStyleText
        } else {
            textType.textColorRes
        }

        setTextColor(ContextCompat.getColor(context, colorResId))
        isAllCaps = textType.isAllCaps
        initialized = false
    }


    public fun setAlignment(alignment: OctopusTextAlignment) {
        this.alignment = alignment
        textAlignment = alignment.value
    }

    private var initialized = false

    override fun setAllCaps(allCaps: Boolean) {
        if (initialized || isInEditMode) {
            super.setAllCaps(allCaps)
        }
    }

    override fun setMaxLines(maxLines: Int) {
        if (initialized || isInEditMode) {
            super.setMaxLines(maxLines)
        }
    }

    /**
     * If your text has links, yu can add the same amount of click listeners and they will be attached
     * automatically in the same order as you set the links and their configurations.
     * Please note: You cannot use this block to add the link to your text. You have to set the
     * link by #setLinkText
     */
    public fun setOnLinkClickListeners(vararg listeners: () -> Unit) {
        // Listeners are matched to links by position, so the counts must be equal; a mismatch
        // shows a toast and changes nothing.
        if (listeners.size != links.size) {
            Toaster.show(
                context,
                "Invalid link config. Link parameter and listener count does not match!"
            )
        } else {
            listeners.forEachIndexed { index, clickAction ->
                links[index].apply { setClickListener(clickAction) }
            }
            // Reformats the current text so the spans pick up the new listeners.
            setLinkifiedText(text, links)
        }
    }

    /**
     * Sets the style of the text and reapplies the text type.
     */
    public override fun setStyle(style: OctopusStyle) {
        // Style changes reapply the whole text type, because the text color depends on the style.
        this.style = style

        applyTextType()
    }

    override fun setTextColor(color: Int) {
        if (initialized || isInEditMode) {
            super.setTextColor(color)
        }
    }

    override fun setTextSize(size: Float) {
        if (initialized || isInEditMode) {
            super.setTextSize(size)
        }
    }

    /** The style for a dark background, such as a picture shown behind the text. */
    public fun applyInvertedStyle() {
        setStyle(OctopusStyle.LIGHT)
    }

    public fun setTextType(textType: TextType) {
        this.textType = textType
        applyTextType()
    }

    override fun setTypeface(tf: Typeface?) {
        if (initialized || isInEditMode) {
            super.setTypeface(tf)
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        if (initialized || isInEditMode) {
            super.setTextSize(unit, size)
        }
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        if (initialized || isInEditMode) {
            super.setTypeface(tf, style)
        }
    }

    /**
     * Assigned in init before any read; calling getAlignment before that throws.
     */
    private lateinit var alignment: OctopusTextAlignment

    private var links: List<TextLink> = listOf()

    private var style: OctopusStyle = OctopusStyle.default()

    private lateinit var textType: TextType

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            OctopusAttrs.OctopusText,
            0,
            0,
        ).apply {
            try {
                // textType must be set before setStyle, since setStyle calls applyTextType, which
                // reads it.
                textType = TextType.fromInt(getInteger(OctopusAttrs.textType, -1))
                setStyle(OctopusStyle.fromInt(getInteger(OctopusAttrs.textStyle, -1)))
                val linkResId = getResourceId(OctopusAttrs.linkResId, 0)
                alignment = OctopusTextAlignment.fromInt(getInt(OctopusAttrs.alignment, 0))

                // Up to three link texts; missing attributes are dropped, so positions shift if
                // one in the middle is absent.
                val linkTexts = listOf(
                    getString(OctopusAttrs.linkText1),
                    getString(OctopusAttrs.linkText2),
                    getString(OctopusAttrs.linkText3),
                ).filterNotNull()

                if (linkResId != 0) {
                    // Links from XML get empty click actions; real ones come through
                    // setOnLinkClickListeners.
                    setLinkText(linkResId, linkTexts.map { text -> TextLink(text) {} })
                }

                includeFontPadding = false
                textAlignment = alignment.value

                // Runs last so the type's styling wins over anything the superclass constructor
                // applied from XML.
                applyTextType()
            } finally {
                // Recycled in finally so the TypedArray is released even if parsing throws.
                recycle()
            }
        }
    }

    companion object {
        /** The paint flags a text is drawn with before any style adds its own. */
        const val DEFAULT_FLAGS = android.graphics.Paint.ANTI_ALIAS_FLAG
    }
}
