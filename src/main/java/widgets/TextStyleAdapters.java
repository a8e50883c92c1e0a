/*
 * Lets data binding set an underlinedTitle attribute on a TextView, wrapping the title in a span
 * that underlines it.
 */
package widgets;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapter for text shown underlined.
 */
public final class TextStyleAdapters {
  private TextStyleAdapters() {
  }

  @BindingAdapter("underlinedTitle")
  public static void setUnderlinedTitle(TextView view, String title) {
    SpannableString text = new SpannableString(title);
    // The span runs from 0 to the text's length, so every character of the title is underlined.
    text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
    view.setText(text);
  }
}
