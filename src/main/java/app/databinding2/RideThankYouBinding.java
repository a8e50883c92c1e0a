/*
 * Data-binding class for the thank-you screen that keeps its own dirty bits. Replacing the
 * presenter sets 1, a showRatingSection or all-fields notification sets 2, and invalidateAll sets
 * 4. executeBindings takes and clears the bits under the lock. It updates the rating section's
 * visibility on any bit, and the two button listeners only on bits 1 or 4.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import app.rating.RateMePresenter;
import com.aldenor.app.BR;

/**
 * Binding of fragment_thank_you: the thank-you screen after a rating. The rating section shows while the
 * presenter's showRatingSection is true; its buttons call onNotNow and onRatedFiveStars.
 */
public class RideThankYouBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ratingSection;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button rateButton;

  @Nullable
  protected RateMePresenter mViewModel;

  private long mDirtyFlags = -1;

  public RideThankYouBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // Four slots and no id table: the root, the section and both buttons are all found through
    // their binding tags.
    this(component, root, mapBindings(component, root, 4, null, null));
  }

  private RideThankYouBinding(DataBindingComponent component, View root, Object[] bindings) {
    // One local field: the presenter, which setViewModel registers as id 0.
    super(component, root, 1);
    ratingSection = (LinearLayout) bindings[1];
    notNowButton = (Button) bindings[2];
    rateButton = (Button) bindings[3];
    ((View) bindings[0]).setTag(null);
    ratingSection.setTag(null);
    notNowButton.setTag(null);
    rateButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static RideThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new RideThankYouBinding(null, root);
  }

  @Nullable
  public RateMePresenter getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable RateMePresenter viewModel) {
    // Registering as field 0 routes the presenter's notifications to onFieldChange. Passing null
    // drops the earlier registration.
    updateRegistration(0, viewModel);
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.viewModel);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((RateMePresenter) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    // Other property ids return false, so the base class schedules no rebind for them.
    if (fieldId == BR._all || fieldId == BR.showRatingSection) {
      synchronized (this) {
        mDirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final RateMePresenter viewModel = mViewModel;
    boolean showRatingSection = false;
    // A null presenter leaves showRatingSection false, so the section is hidden.
    if ((dirtyFlags & 7) != 0 && viewModel != null) {
      showRatingSection = viewModel.getShowRatingSection();
    }
    if ((dirtyFlags & 7) != 0) {
      ratingSection.setVisibility(showRatingSection ? View.VISIBLE : View.GONE);
    }
    // Example: a showRatingSection change sets only 2. Since 2 & 5 = 0, the listeners that capture
    // the presenter are kept, while 2 & 7 still updates the visibility.
    if ((dirtyFlags & 5) != 0) {
      notNowButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onNotNow());
      rateButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onRatedFiveStars());
    }
  }
}
