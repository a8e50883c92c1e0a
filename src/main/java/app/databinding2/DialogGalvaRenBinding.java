/*
 * View binding for dialog_galva_ren. It inflates the layout and finds a primary button, a
 * description text and a switch under a LinearLayout root. bind stops at the first view id it
 * cannot find and throws a NullPointerException naming it, so a binding is built only when all
 * three views exist.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.app.R;
import com.aldenor.octopus.widget.OctopusSwitch;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the views found by bind; getRoot returns the LinearLayout root.
 */
public final class DialogGalvaRenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OctopusButtonPrimary galvaRenButton;

  @NonNull
  public final OctopusText galvaRenDescription;

  @NonNull
  public final OctopusSwitch galvaRenSwitch;

  private DialogGalvaRenBinding(@NonNull LinearLayout rootView,
      @NonNull OctopusButtonPrimary galvaRenButton, @NonNull OctopusText galvaRenDescription,
      @NonNull OctopusSwitch galvaRenSwitch) {
    this.rootView = rootView;
    this.galvaRenButton = galvaRenButton;
    this.galvaRenDescription = galvaRenDescription;
    this.galvaRenSwitch = galvaRenSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGalvaRenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalvaRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_galva_ren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGalvaRenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so after a break, id still names the view that
    // was missing.
    missingId: {
      id = R.id.galvaRenButton;
      OctopusButtonPrimary galvaRenButton = ViewBindings.findChildViewById(rootView, id);
      if (galvaRenButton == null) {
        break missingId;
      }

      id = R.id.galvaRenDescription;
      OctopusText galvaRenDescription = ViewBindings.findChildViewById(rootView, id);
      if (galvaRenDescription == null) {
        break missingId;
      }

      id = R.id.galvaRenSwitch;
      OctopusSwitch galvaRenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (galvaRenSwitch == null) {
        break missingId;
      }

      return new DialogGalvaRenBinding((LinearLayout) rootView, galvaRenButton, galvaRenDescription,
          galvaRenSwitch);
    }
    // Example: with the switch absent, the first two lookups succeed, id holds
    // R.id.galvaRenSwitch, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
