/*
 * Binds rental_summary to a RentalSummaryViewModel through the data binding runtime. Setting the
 * model observes it in slot 0 and sets bit 1, and a change it reports sets bit 2. executeBindings
 * later takes and clears the bits. Bit 1 attaches every click listener to the current model. Any
 * nonzero bits refresh all texts and visibilities. Nothing is bound while the model is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.rating.EmojiSelection;
import app.rating.RentalSummaryDescriptionState;
import app.rating.RentalSummaryViewModel;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.mapbox.maps.MapView;

import kotlin.Unit;

/**
 * Binding of rental_summary: the summary after a ride. Shows the view model's greeting, price, ride time,
 * cost row, receipt hint, rating title and compliance message; the fair pricing link, the cost row's
 * action, the five rating buttons, close and report issue call back into the view model.
 */
public class RentalSummaryBinding extends ViewDataBinding {
  @NonNull public final Button closeButton;
  @NonNull public final TextView summaryTitle;
  @NonNull public final LinearLayout priceAndDuration;
  @NonNull public final TextView rentalPaid;
  @NonNull public final TextView rentalTime;
  @NonNull public final TextView descriptionLabel;
  @NonNull public final TextView receiptsInInbox;
  @NonNull public final TextView fairPricingLink;
  @NonNull public final MapView mapView;
  @NonNull public final TextView complianceMessage;
  @NonNull public final TextView feedbackTitle;
  @NonNull public final Button[] emojiButtons;
  @NonNull public final ComposeView feedbackChips;
  @NonNull public final Button reportIssueButton;

  @Nullable
  protected RentalSummaryViewModel mViewModel;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 3.
   */
  private long mDirtyFlags = -1;

  public RentalSummaryBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // mapBindings gathers the layout's 19 views in the order the private constructor reads them;
    // entry 0 gets no field.
    this(component, root, mapBindings(component, root, 19, null, null));
  }

  private RentalSummaryBinding(DataBindingComponent component, View root, Object[] bindings) {
    // One observed slot, which setViewModel fills as slot 0.
    super(component, root, 1);
    closeButton = (Button) bindings[1];
    summaryTitle = (TextView) bindings[2];
    priceAndDuration = (LinearLayout) bindings[3];
    rentalPaid = (TextView) bindings[4];
    rentalTime = (TextView) bindings[5];
    descriptionLabel = (TextView) bindings[6];
    receiptsInInbox = (TextView) bindings[7];
    fairPricingLink = (TextView) bindings[8];
    mapView = (MapView) bindings[9];
    complianceMessage = (TextView) bindings[10];
    feedbackTitle = (TextView) bindings[11];
    emojiButtons = new Button[] {
        (Button) bindings[12], (Button) bindings[13], (Button) bindings[14], (Button) bindings[15], (Button) bindings[16]
    };
    feedbackChips = (ComposeView) bindings[17];
    reportIssueButton = (Button) bindings[18];
    // Clears the tags mapBindings used to find the views; setRootTag then links the root to this
    // binding.
    for (int i = 0; i < 19; i++) {
      ((View) bindings[i]).setTag(null);
    }
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static RentalSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.rental_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new RentalSummaryBinding(null, root);
  }

  @Nullable
  public RentalSummaryViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable RentalSummaryViewModel viewModel) {
    // Swaps the object observed in slot 0, so a previous model's changes stop reaching
    // onFieldChange.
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
      // 3 marks both a new model and a changed one, so the next pass attaches listeners as well as
      // refreshing texts.
      mDirtyFlags = 3;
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
      setViewModel((RentalSummaryViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists. Returning true tells the runtime a rebind is due.
    if (localFieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 2;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Takes and clears the flags under the lock, so a change that arrives during the pass sets
      // bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final RentalSummaryViewModel viewModel = mViewModel;
    // The flags are already cleared here. A later setViewModel sets bit 1 again, and the listeners
    // are attached then.
    if (viewModel == null || dirtyFlags == 0) {
      return;
    }
    if ((dirtyFlags & 1) != 0) {
      // Each lambda captures this model; they are replaced only on bit 1, that is, on a new model.
      closeButton.setOnClickListener(v -> viewModel.closeSummary());
      fairPricingLink.setOnClickListener(v -> viewModel.getActionSubjects().getClickSubject().accept(Unit.INSTANCE));
      descriptionLabel.setOnClickListener(v -> {
        RentalSummaryDescriptionState state = viewModel.getRentalSummaryDescriptionState();
        // Reads the state at click time and runs the action only while the state marks it visible.
        if (state.isActionVisible()) {
          state.getAction().invoke();
        }
      });
      for (int i = 0; i < emojiButtons.length; i++) {
        // Button i reports rating i + 1, so the five buttons give ratings 1 to 5.
        final int rating = i + 1;
        // The rider's pick, as app.rating.bindEmojiRadio commits it (the plain buttons have no selection animation)
        emojiButtons[i].setOnClickListener(v -> viewModel.selectEmoji(EmojiSelection.Companion.fromValue(rating), false));
      }
      reportIssueButton.setOnClickListener(v -> viewModel.reportIssue());
    }
    summaryTitle.setText(viewModel.getSummaryTitle());
    priceAndDuration.setVisibility(viewModel.getPriceAndDurationHidden() ? View.GONE : View.VISIBLE);
    rentalPaid.setText(viewModel.getRentalPaid());
    rentalTime.setText(viewModel.getRentalTime());
    descriptionLabel.setText(viewModel.getRentalSummaryDescriptionState().getLabel());
    String receipts = viewModel.getReceiptsInInboxText();
    receiptsInInbox.setText(receipts);
    // An empty text hides the line instead of leaving a blank row.
    receiptsInInbox.setVisibility(receipts.isEmpty() ? View.GONE : View.VISIBLE);
    fairPricingLink.setVisibility(viewModel.isDrateZoLinkVisible() ? View.VISIBLE : View.GONE);
    // The map and the compliance message both follow isComplianceVisible, so they show and hide
    // together.
    mapView.setVisibility(viewModel.isComplianceVisible() ? View.VISIBLE : View.GONE);
    complianceMessage.setText(viewModel.getAdvancedComplianceMessage());
    complianceMessage.setVisibility(viewModel.isComplianceVisible() ? View.VISIBLE : View.GONE);
    feedbackTitle.setText(viewModel.getFeedbackTitle());
    feedbackChips.setVisibility(viewModel.isFeedbackReasonVisible() ? View.VISIBLE : View.GONE);
    reportIssueButton.setVisibility(viewModel.isReportingVisible() ? View.VISIBLE : View.GONE);
  }
}
