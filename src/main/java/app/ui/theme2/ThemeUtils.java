/*
 * Reads theme and overlay style resource ids from view attributes and builds a themed context from
 * them. createThemedContext first gets the overlay style, then wraps the context in a
 * ThemeContextWrapper when that style is set and is not already the wrapper's theme. It then
 * applies the theme id on top of the wrapper. Each lookup recycles its TypedArray before
 * returning.
 */
package app.ui.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import resources2.ButtonStateColors;

import theming.ThemeContextWrapper;

public class ThemeUtils {

      /**
       * getThemeResourceId reads index 0 as the theme attribute and index 1 as its fallback, so
       * the order of this array must match those indices.
       */
      public static final int[] themeAttrs = {android.R.attr.theme,
                  ButtonStateColors.appTheme
      };

      public static final int[] overlayAttrs = {
                  ButtonStateColors.themeOverlay
      };

      public static int getThemeResourceId(Context context, AttributeSet attributeSet) {
            final TypedArray ta = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int themeId = ta.getResourceId(0, 0);
            final int appTheme = ta.getResourceId(1, 0);
            ta.recycle();
            // android.R.attr.theme takes priority, and appTheme is used only when it is absent; a
            // result of 0 means neither attribute is set.
            if (themeId == 0) themeId = appTheme;
            return themeId;
      }

      public static int getStyleResourceId(Context context, AttributeSet attributeSet, int defStyleAttr,
                                            int defStyleRes) {
            final TypedArray ta = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr,
                        defStyleRes);
            int styleId = ta.getResourceId(0, 0);
            ta.recycle();
            return styleId;
      }

      // Wraps the context with the overlay style unless that style is already applied.
      public static Context createThemedContext(Context context, AttributeSet attributeSet,
                                                int defStyleAttr, int defStyleRes) {
            final int styleId = getStyleResourceId(context, attributeSet, defStyleAttr, defStyleRes);
            boolean overlayed = false;
            if (context instanceof ThemeContextWrapper) {
                  overlayed = ((ThemeContextWrapper) context).getThemeResId() == styleId;
            }
            // A styleId of 0 means no overlay, so the context is returned unchanged.
            if (styleId != 0 && !overlayed) {
                  final ThemeContextWrapper wrapper = new ThemeContextWrapper(context, styleId);
                  final int themeId = getThemeResourceId(context, attributeSet);
                  if (themeId != 0) {
                        // With force set to true, values from themeId override those already set
                        // by the overlay style.
                        wrapper.getTheme().applyStyle(themeId, true);
                  }
                  return wrapper;
            }
            return context;
      }
}
