/*
 * Data binding for the after-ride survey screen. It observes one AfterRideSurveyViewModel and
 * pushes its values into five views. Three dirty bits record what changed: 1 a new view model, 2 a
 * change to one of its observed properties, 4 a full invalidation. executeBindings takes and
 * clears the bits under the lock, then refreshes the texts and states on any bit and reattaches
 * the click listeners only for bits 1 and 4.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.featureflags2.LayoutIds;
import app.survey.AfterRideSurveyBinder;
import app.survey.AfterRideSurveyViewModel;
import com.aldenor.app.BR;
import com.aldenor.legacy.model.AfterRideSurveyItem;

/**
 * Binding of fragment_after_ride_survey: the question, its answers (bindAnswers; a picked answer calls
 * onAnswerSelected with its row), the submit button (enabled by isSubmitButtonEnabled, a progress while
 * isSubmitButtonLoading) calling submit, and cancel calling onCancel.
 */
public class FragmentAfterRideSurveyBinding extends ViewDataBinding {
  @NonNull
  public final TextView question;

  @NonNull
  public final AutoCompleteTextView answers;

  @NonNull
  public final ProgressBar submitProgress;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button cancelButton;

  @Nullable
  protected AfterRideSurveyViewModel mViewModel;

  /**
   * Bit mask of pending work; the constructor's invalidateAll replaces this starting value with 4.
   */
  private long mDirtyFlags = -1;

  public FragmentAfterRideSurveyBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // mapBindings collects six entries: index 0 is the root, and 1 to 5 are the views assigned
    // below.
    this(component, root, mapBindings(component, root, 6, null, null));
  }

  private FragmentAfterRideSurveyBinding(DataBindingComponent component, View root, Object[] bindings) {
    // One local field, the view model, registered as local id 0 in setViewModel and checked in
    // onFieldChange.
    super(component, root, 1);
    question = (TextView) bindings[1];
    answers = (AutoCompleteTextView) bindings[2];
    submitProgress = (ProgressBar) bindings[3];
    submitButton = (Button) bindings[4];
    cancelButton = (Button) bindings[5];
    ((View) bindings[0]).setTag(null);
    question.setTag(null);
    answers.setTag(null);
    submitProgress.setTag(null);
    submitButton.setTag(null);
    cancelButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentAfterRideSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_after_ride_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentAfterRideSurveyBinding(null, root);
  }

  @Nullable
  public AfterRideSurveyViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable AfterRideSurveyViewModel viewModel) {
    // Moves property observation to the new view model, so changes on the old one no longer reach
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
      // Assigns rather than ORs: pending bits are replaced by 4, which still triggers every step
      // of executeBindings.
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings, and again after any setViewModel
      // or tracked property change.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only viewModel is accepted; other variable ids return false and change nothing.
    if (BR.viewModel == variableId) {
      setViewModel((AfterRideSurveyViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    // Only these properties set bit 2; any other property of the view model returns false and
    // schedules no rebind.
    if (fieldId == BR._all || fieldId == BR.question || fieldId == BR.answers
        || fieldId == BR.isSubmitButtonEnabled || fieldId == BR.isSubmitButtonLoading) {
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
      // Snapshot and clear under the lock, so a change that arrives during binding sets fresh bits
      // for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final AfterRideSurveyViewModel viewModel = mViewModel;
    // Mask 7 covers all three bits. Example: a change to isSubmitButtonLoading gives flags 2, and
    // 2 & 7 is 2, so the views are refreshed; 2 & 5 is 0, so the listeners stay as they are. With
    // no view model, the views keep their old values.
    if ((dirtyFlags & 7) != 0 && viewModel != null) {
      String questionText = viewModel.getQuestion();
      List<AfterRideSurveyItem> answerItems = viewModel.getAnswers();
      question.setText(questionText);
      AfterRideSurveyBinder.bindAnswers(answers, answerItems);
      submitButton.setEnabled(viewModel.isSubmitButtonEnabled());
      submitProgress.setVisibility(viewModel.isSubmitButtonLoading() ? View.VISIBLE : View.GONE);
    }
    // Bits 1 and 4 only, so a property change never reattaches listeners.
    if ((dirtyFlags & 5) != 0) {
      if (viewModel != null) {
        AfterRideSurveyBinder.bindItemClick(answers, (parent, view, position, id) -> viewModel.onAnswerSelected(view));
      }
      // The lambdas capture the instance held at bind time; a later setViewModel sets bit 1 and
      // replaces them.
      submitButton.setOnClickListener(viewModel == null ? null : v -> viewModel.submit());
      cancelButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onCancel());
    }
  }
}
