package adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * The binding adapter of a layout's {@code android:background} bound to a drawable variable.
 */
public final class ViewBackgroundAdapter {
  private ViewBackgroundAdapter() {
  }

  @BindingAdapter("android:background")
  public static void setBackground(View view, Drawable drawable) {
    view.setBackground(drawable);
  }
}
