/*
 * Declares the data-binding base for the map controls layout. It exposes the layout's id views as
 * public final fields and holds two bindable view models, a MapControlsViewModel and a
 * LocateMeViewModel, whose setters the generated subclass supplies. inflate creates the view tree,
 * and bind wraps one already inflated. Both resolve the concrete class through the default
 * component for LayoutIds.layout_map_controls.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import com.aldenor.app.ui.map.LocateMeViewModel;
import com.aldenor.app.ui.map.MapControlsViewModel;

/** Binding of the map's buttons (res/layout/layout_map_controls.xml), as the data-binding compiler writes it. */
public abstract class MapControlsBindingBase extends ViewDataBinding {
  /**
   * A Guideline only anchors constraints inside the ConstraintLayout and draws nothing. It is a
   * field here because it has an id.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton featureButton;

  @NonNull
  public final Button secondaryActionButton;

  @NonNull
  public final ImageButton dalriTecButton;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view-based layout. Nothing in this
   * class sets that content.
   */
  @NonNull
  public final ComposeView bannerComposeView;

  @NonNull
  public final ComposeView footerComposeView;

  @NonNull
  public final ImageButton locateMeButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton radarButton;

  @NonNull
  public final ImageView radarIndicator;

  @NonNull
  public final ImageButton resetCameraButton;

  @NonNull
  public final LinearLayout vehicleCardLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageButton mapButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ComposeView sheetComposeView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Null until the subclass's setter stores a view model, so getMapViewModel may return null.
   */
  @Bindable
  protected MapControlsViewModel mMapViewModel;

  /**
   * Follows the same rule as mMapViewModel: it is null until setRideViewModel's implementation
   * stores a value.
   */
  @Bindable
  protected LocateMeViewModel mRideViewModel;

  /**
   * Views are assigned by position, and many parameters share a type: six ImageButtons, four
   * Guidelines and three ComposeViews. Swapping two of the same type still compiles but puts the
   * wrong view in a field, so callers must keep this exact order.
   */
  protected MapControlsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, LinearLayout infoLayout, Guideline bottomGuideline, ImageButton featureButton,
      Button secondaryActionButton, ImageButton dalriTecButton, ComposeView bannerComposeView,
      ComposeView footerComposeView, ImageButton locateMeButton, ConstraintLayout rootLayout, ImageButton radarButton,
      ImageView radarIndicator, ImageButton resetCameraButton, LinearLayout vehicleCardLayout, TextView hintText,
      ImageButton mapButton, ImageView statusIcon, ComposeView sheetComposeView, Guideline topGuideline,
      Guideline endGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.infoLayout = infoLayout;
    this.bottomGuideline = bottomGuideline;
    this.featureButton = featureButton;
    this.secondaryActionButton = secondaryActionButton;
    this.dalriTecButton = dalriTecButton;
    this.bannerComposeView = bannerComposeView;
    this.footerComposeView = footerComposeView;
    this.locateMeButton = locateMeButton;
    this.rootLayout = rootLayout;
    this.radarButton = radarButton;
    this.radarIndicator = radarIndicator;
    this.resetCameraButton = resetCameraButton;
    this.vehicleCardLayout = vehicleCardLayout;
    this.hintText = hintText;
    this.mapButton = mapButton;
    this.statusIcon = statusIcon;
    this.sheetComposeView = sheetComposeView;
    this.topGuideline = topGuideline;
    this.endGuideline = endGuideline;
  }

  public abstract void setMapViewModel(@Nullable MapControlsViewModel mapViewModel);

  @Nullable
  public MapControlsViewModel getMapViewModel() {
    return mMapViewModel;
  }

  public abstract void setRideViewModel(@Nullable LocateMeViewModel rideViewModel);

  @Nullable
  public LocateMeViewModel getRideViewModel() {
    return mRideViewModel;
  }

  @NonNull
  public static MapControlsBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_map_controls under root and attaches it only when attachToRoot is true. The
    // layout id comes from LayoutIds, and ViewDataBinding returns the subclass registered for it.
    return ViewDataBinding.<MapControlsBindingBase>inflateInternal(inflater, LayoutIds.layout_map_controls, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MapControlsBindingBase bind(@NonNull View view) {
    // Wraps a view already inflated from layout_map_controls instead of inflating a new one. The
    // cast expects the default component to map that layout to a subclass of this type.
    return (MapControlsBindingBase)bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds.layout_map_controls);
  }
}
