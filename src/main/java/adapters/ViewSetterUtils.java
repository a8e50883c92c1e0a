package adapters;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/** Binding adapters that set a view's content from a resource id. */
public final class ViewSetterUtils {
  private ViewSetterUtils() {
  }

  /** Shows the drawable with this id; 0 clears the image. */
  @BindingAdapter("android:src")
  public static void setImageResource(ImageView view, int resourceId) {
    view.setImageResource(resourceId);
  }
}
