/*
 * Abstract view-data binding for layout_document_verification_prompt. It holds the title and
 * description labels and the primary and secondary buttons, with a presenter as its bound
 * variable. Subclasses implement setViewModel, and getViewModel returns the presenter field. The
 * static inflate and bind both go through the default binding component with the same layout id,
 * so they return whatever the data binding library builds for that layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;
import syvazo.DocumentVerificationPromptPresenter;

/** The document verification prompt's binding base (layout layout_document_verification_prompt). */
public abstract class BaseChoiceButtonsBinding extends ViewDataBinding {
  @NonNull
  public final OctopusButtonPrimary primaryButton;

  @NonNull
  public final OctopusText descriptionLabel;

  @NonNull
  public final OctopusButtonSecondary secondaryButton;

  @NonNull
  public final OctopusText titleLabel;

  /**
   * Holds the value bound as viewModel; getViewModel reads it back.
   */
  @Bindable
  protected DocumentVerificationPromptPresenter mPresenter;

  protected BaseChoiceButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OctopusButtonPrimary primaryButton, OctopusText descriptionLabel,
      OctopusButtonSecondary secondaryButton, OctopusText titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.descriptionLabel = descriptionLabel;
    this.secondaryButton = secondaryButton;
    this.titleLabel = titleLabel;
  }

  public abstract void setViewModel(@Nullable DocumentVerificationPromptPresenter viewModel);

  @Nullable
  public DocumentVerificationPromptPresenter getViewModel() {
    return mPresenter;
  }

  @NonNull
  public static BaseChoiceButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and builds its binding in one call, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<BaseChoiceButtonsBinding>inflateInternal(inflater, LayoutIds.layout_document_verification_prompt, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static BaseChoiceButtonsBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return (BaseChoiceButtonsBinding)bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds.layout_document_verification_prompt);
  }
}
