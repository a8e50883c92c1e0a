/*
 * Abstract binding for the main_screen layout. It exposes the layout's views, including the nested
 * card input binding, and two model fields: a screen model and a card presenter. Subclasses
 * implement setScreenModel and setStateModel to store, observe and rebind these. The static
 * inflate methods inflate the layout through ViewDataBinding.inflateInternal and cast the result
 * to this type, with inflate supplying DataBindingUtil's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;

import checkout.item.PaymentScreenModel;
import payment.card.CardPaymentPresenter;

public abstract class MainScreenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final OctopusText titleText;

  /**
   * The implementing subclass reads this during executeBindings and passes it on to the card input
   * binding.
   */
  public CardPaymentPresenter stateModel;

  /**
   * This is a child binding for an included layout rather than a view; the subclass registers it
   * through setContainedBinding so its bindings run together with this one's.
   */
  @NonNull
  public final PaymentFormBaseBinding cardInput;

  public PaymentScreenModel screenModel;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final OctopusNavBar navBar;

  /**
   * Stores the views located by the subclass; both model fields stay null until their setters run.
   */
  public MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, OctopusText titleText, PaymentFormBaseBinding cardInput,
      LinearLayout actionContainer, TextView firstLabel, TextView secondLabel,
      RecyclerView recyclerView, LinearLayout bottomLayout, OctopusNavBar navBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.cardInput = cardInput;
    this.actionContainer = actionContainer;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.recyclerView = recyclerView;
    this.bottomLayout = bottomLayout;
    this.navBar = navBar;
  }

  public abstract void setStateModel(@Nullable CardPaymentPresenter stateModel);

  public abstract void setScreenModel(@Nullable PaymentScreenModel screenModel);

  @NonNull
  @Deprecated
  public static MainScreenBinding inflateWithBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (MainScreenBinding)ViewDataBinding.inflateInternal(inflater, resources.LayoutIds.main_screen, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateWithBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
