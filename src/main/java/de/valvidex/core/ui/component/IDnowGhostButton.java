/*
 * Outlined button whose construction sets text colour, size, font, padding and a state-list
 * background. It then takes that background's first two children as border and fill shapes and
 * rounds both to the configured corner radius. Enabled state is styled in setEnabled, which
 * restrokes those shapes and rebuilds the text colour list. setEnabled returns early while either
 * shape is still null, so the closing setEnabled(true) in applyStyle is the first call that styles
 * anything.
 */
package de.valvidex.core.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import de.valvidex.core.store.FontLoader;
import de.valvidex.core.ui.Theme;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.render.DrawableRes;
import de.valvidex.render.StyleableRes;

public class IDnowGhostButton extends AppCompatButton {

    public Context context;
    /**
     * First child of this view's mutated background state list; null until applyStyle assigns it,
     * and setEnabled checks for that before styling.
     */
    public GradientDrawable borderDrawable;
    public GradientDrawable backgroundDrawable;

    public IDnowGhostButton(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableRes.BUTTON_ATTRS, 0, 0);
        typedArray.recycle();

        context = paramContext;
        applyStyle();
    }

    public final void applyStyle() {
        setTextColor(Theme.getColor(Theme.ThemeColor.SECONDARY_BUTTON_TEXT));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.TEXT_SIZES.get(Theme.TextSize.NORMAL));
        setTypeface(FontLoader.load(context, "regular"));
        setAllCaps(false);
        setBackgroundResource(DrawableRes.BUTTON_BACKGROUND);
        // 10 dp left and right and 4 dp top and bottom, converted to pixels for the current screen
        // density.
        setPadding(IDnowCommonUtils.dpToPx(context, 10), IDnowCommonUtils.dpToPx(context, 4), IDnowCommonUtils.dpToPx(context, 10),
                IDnowCommonUtils.dpToPx(context, 4));

        // Apply the configured corner radius to both state drawables
        Drawable[] drawables = ((DrawableContainer.DrawableContainerState) ((StateListDrawable) this.getBackground().mutate()).getConstantState()).getChildren();
        // mutate() gives this view its own copy of the background state, so the radius and stroke
        // changes below do not reach other views built from the same drawable resource. The casts
        // and indexing throw if the resource has fewer than two children or they are not
        // GradientDrawables.
        borderDrawable = ((GradientDrawable) drawables[0]);
        backgroundDrawable = ((GradientDrawable) drawables[1]);
        if (backgroundDrawable != null && borderDrawable != null) {
            backgroundDrawable.setCornerRadius(IDnowCommonUtils.dpToPx(context, AppConfig.get().getButtonCornerRadius()));
            borderDrawable.setCornerRadius(IDnowCommonUtils.dpToPx(context, AppConfig.get().getButtonCornerRadius()));
        }

        // setEnabled styles both drawables only once they are assigned above; earlier calls in
        // construction skip the styling.
        this.setEnabled(true);
    }

    /**
     * Pressed is listed before enabled because a ColorStateList uses the first entry whose states
     * match, and a pressed enabled button matches both, so it takes the first colour.
     */
    public final int[][] stateColors() {
        return new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled}
        };
    }

    /**
     * The superclass constructor may call this before applyStyle has set the drawables; the
     * enabled state is always passed on to super, and styling waits until the drawables exist.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (borderDrawable == null || backgroundDrawable == null) {
            return;
        }
        if (enabled) {
            // Stroke width is 3 pixels, not dp. When enabled, the text is PRIMARY_DARK while
            // pressed and SECONDARY_BUTTON_OUTLINE otherwise.
            borderDrawable.setStroke(3, Theme.getColor(Theme.ThemeColor.SECONDARY_BUTTON_OUTLINE));
            backgroundDrawable.setStroke(3, Theme.getColor(Theme.ThemeColor.PRIMARY_DARK));
            this.setTextColor(new ColorStateList(
                    stateColors(),
                    new int[]{Theme.getColor(Theme.ThemeColor.PRIMARY_DARK), Theme.getColor(Theme.ThemeColor.SECONDARY_BUTTON_OUTLINE)}));

            this.setClickable(true);

        } else {
            borderDrawable.setStroke(3, Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED));
            this.setTextColor(new ColorStateList(
                    stateColors(),
                    new int[]{Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED), Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED)}));


            this.setClickable(false);
        }

        // Makes the background state list and the text colours re-evaluate against the new state.
        refreshDrawableState();
    }
}
