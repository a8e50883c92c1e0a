/*
 * Filled button. Construction sets text colour, size, font, padding, background and corner radius.
 * setEnabled picks a background tint and clickability from the enabled flag. When enabled, the
 * tint is PRIMARY_BUTTON_PRESSED while pressed and PRIMARY_BUTTON otherwise; when disabled, both
 * entries are BUTTON_DISABLED, so pressing makes no visible difference.
 */
package de.valvidex.core.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import de.valvidex.core.store.FontLoader;
import de.valvidex.core.ui.Theme;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.render.DrawableRes;
import de.valvidex.render.StyleableRes;

public class IDnowPrimaryButton extends AppCompatButton {

    public IDnowPrimaryButton(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableRes.BUTTON_ATTRS, 0, 0);
        typedArray.recycle();
        initStyle(paramContext);
    }

    public final void initStyle(Context context) {
        // Gives the button its enabled tint and clickability before the rest of the styling.
        this.setEnabled(true);
        this.setTextColor(Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT));
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.TEXT_SIZES.get(Theme.TextSize.NORMAL));
        this.setAllCaps(false);
        this.setTypeface(FontLoader.load(context, "regular"));
        this.setBackgroundResource(DrawableRes.BUTTON_BACKGROUND);
        // 10 dp horizontal and 4 dp vertical padding, in pixels.
        this.setPadding(IDnowCommonUtils.dpToPx(context, 10), IDnowCommonUtils.dpToPx(context, 4), IDnowCommonUtils.dpToPx(context, 10),
                IDnowCommonUtils.dpToPx(context, 4));

        // Runs after setBackgroundResource, so it works on the background just set.
        IDnowCommonUtils.updateCornerRadius(context, this);
    }

    /**
     * Pressed comes first because a ColorStateList uses the first matching entry, and a pressed
     * button is also enabled.
     */
    public final int[][] stateColors() {
        return new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled}
        };
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            IDnowCommonUtils.setButtonTint(this, new ColorStateList(
                    stateColors(),
                    new int[]{Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_PRESSED), Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON)}));
            this.setClickable(true);

        } else {
            IDnowCommonUtils.setButtonTint(this, new ColorStateList(
                    stateColors(),
                    new int[]{Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED), Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED)}));
            this.setClickable(false);
        }

        refreshDrawableState();
    }
}
