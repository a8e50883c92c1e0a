/*
 * Data-binding class for the reservation card that does its own dirty tracking.
 * setReservationCardPresenter, invalidateAll and the presenter's property notifications each set a
 * bit. executeBindings takes the bits and, if any is set, rewrites every bound view property from
 * the presenter. The ring bell listener is the one binding kept across pure property changes.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import app.reservation.ReservationCardPresenter;
import com.aldenor.app.BR;
import com.aldenor.app.R;

/**
 * Binding of layout_reservation_card_contents: the reservation card. It shows while the presenter's cardVisible is
 * true, with the vehicle's id and the time left; the ring bell button is enabled by ringBellEnabled and calls
 * ringBellV2. The cancel button is the host's to handle.
 */
public class ReservationCardContentsLayoutBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    // The cancel button has an id but no expression, so mapBindings finds it through this id and
    // puts it in slot 4. Slots 0 to 3 are the root and the three tagged views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancelReservationButton, 4);
  }

  @NonNull
  public final TextView vehicleIdLabel;

  @NonNull
  public final TextView remainingDurationLabel;

  @NonNull
  public final Button ringBellButton;

  @NonNull
  public final Button cancelReservationButton;

  @Nullable
  protected ReservationCardPresenter mReservationCardPresenter;

  /**
   * Bit 1 means the presenter was replaced, bit 2 is a full rebind from invalidateAll, and bit 4
   * means a presenter property changed. The constructor's invalidateAll replaces this all-ones
   * start value with 2.
   */
  private long mDirtyFlags = -1;

  public ReservationCardContentsLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private ReservationCardContentsLayoutBinding(DataBindingComponent component, View root, Object[] bindings) {
    // One local field: the presenter, observed as id 0 through updateRegistration.
    super(component, root, 1);
    vehicleIdLabel = (TextView) bindings[1];
    remainingDurationLabel = (TextView) bindings[2];
    ringBellButton = (Button) bindings[3];
    cancelReservationButton = (Button) bindings[4];
    ((View) bindings[0]).setTag(null);
    vehicleIdLabel.setTag(null);
    remainingDurationLabel.setTag(null);
    ringBellButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ReservationCardContentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_reservation_card_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ReservationCardContentsLayoutBinding(null, root);
  }

  @Nullable
  public ReservationCardPresenter getReservationCardPresenter() {
    return mReservationCardPresenter;
  }

  public void setReservationCardPresenter(@Nullable ReservationCardPresenter presenter) {
    updateRegistration(0, presenter);
    mReservationCardPresenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.reservationCardPresenter);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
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
    if (BR.reservationCardPresenter == variableId) {
      setReservationCardPresenter((ReservationCardPresenter) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    // Every tracked property, and BR._all, sets the same bit 4 because executeBindings rewrites
    // all views together. Other field ids return false and request no rebind.
    if (fieldId == BR._all || fieldId == BR.cardVisible || fieldId == BR.vehicleIdLabel
        || fieldId == BR.remainingDurationLabel || fieldId == BR.ringBellEnabled) {
      synchronized (this) {
        mDirtyFlags |= 4;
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
    final ReservationCardPresenter presenter = mReservationCardPresenter;
    if (dirtyFlags == 0) {
      return;
    }
    // With a null presenter the card is GONE, both labels are cleared and the ring bell button is
    // disabled.
    boolean cardVisible = presenter != null && presenter.getCardVisible();
    getRoot().setVisibility(cardVisible ? View.VISIBLE : View.GONE);
    vehicleIdLabel.setText(presenter == null ? null : presenter.getVehicleIdLabel());
    remainingDurationLabel.setText(presenter == null ? null : presenter.getRemainingDurationLabel());
    ringBellButton.setEnabled(presenter != null && presenter.getRingBellEnabled());
    // The listener captures the presenter, so it is renewed only when the presenter is replaced
    // (bit 1) or on a full rebind (bit 2). A property change alone gives 4 & 3 = 0 and keeps the
    // existing listener, which still points at the same presenter.
    if ((dirtyFlags & 3) != 0) {
      ringBellButton.setOnClickListener(presenter == null ? null : v -> presenter.ringBellV2());
    }
  }
}
